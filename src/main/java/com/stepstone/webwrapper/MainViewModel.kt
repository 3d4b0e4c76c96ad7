/*
 * Turns page-loading callbacks into a UiState flow. Starting a load sets Loading and finishing
 * sets Success. HTTP errors leave the state unchanged.
 */
package com.stepstone.webwrapper

import androidx.lifecycle.ViewModel
import com.stepstone.webwrapper.webview.CustomWebViewClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MainViewModel : ViewModel(), CustomWebViewClient.WebViewLoadingListener {
	override fun onHttpErrorReceived() {
	}

	/**
	 * Begins at Loading, so collectors see Loading before any page has finished.
	 */
	private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
	val uiState: StateFlow<UiState> = _uiState

	override fun onPageLoadingStarted() {
		_uiState.value = UiState.Loading
	}

	override fun onPageLoadingFinished() {
		_uiState.value = UiState.Success
	}
}
