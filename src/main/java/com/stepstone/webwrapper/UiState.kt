/*
 * Screen states, with Error carrying an integer message.
 */
package com.stepstone.webwrapper

sealed class UiState {
	object Loading : UiState()
	data class Error(val message: Int) : UiState()
	object Success : UiState()
}
