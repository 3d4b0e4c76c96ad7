/*
 * Hosts one WebView that opens the configured mobile URL, with back, forward and refresh buttons
 * above it. The view model is given to the web view client and exposes a UiState flow. The
 * activity collects that flow while started, and each Success re-reads the WebView history to
 * enable or disable the back and forward buttons. The public file-chooser callback is answered and
 * then cleared when the launched picker activity returns.
 */
package com.stepstone.webwrapper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.stepstone.webwrapper.databinding.ActivityMainBinding
import com.stepstone.webwrapper.webview.CustomWebChromeClient
import com.stepstone.webwrapper.webview.CustomWebViewClient
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
	private val viewModel: MainViewModel by viewModels()
	private lateinit var binding: ActivityMainBinding

	/**
	 * Pending WebView file-chooser callback. It is set to null after each result so that a later
	 * result cannot answer an old request.
	 */
	var webViewFilePathCallback: ValueCallback<Array<Uri>>? = null
	/**
	 * Registered as a field initializer because result launchers have to be registered before the
	 * activity reaches STARTED.
	 */
	val getFileOnActivityResult: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()) { result ->
		if (result.resultCode == Activity.RESULT_CANCELED) {
			// Null tells the page that no file was chosen.
			webViewFilePathCallback?.onReceiveValue(null)
		} else if (result.resultCode == Activity.RESULT_OK) {
			// parseResult turns the returned intent into the URI array that the page receives.
			webViewFilePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
		}
		webViewFilePathCallback = null
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityMainBinding.inflate(layoutInflater)
		// Collection stops below STARTED and restarts on return. StateFlow replays its current
		// value, so a stored Success refreshes the buttons again.
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.uiState.collect { state ->
					when (state) {
						UiState.Loading -> {
						}
						UiState.Success -> {
							onSuccess()
						}
						is UiState.Error -> {
						}
					}
				}
			}
		}

		setContentView(binding.root)
		setupWebView()
		setUpNavigationBar()
	}

	private fun setupWebView() {
		binding.webView.apply {
			webViewClient = CustomWebViewClient(viewModel)
			webChromeClient = CustomWebChromeClient(this@MainActivity)
			// Blocks file and content URLs inside the WebView. The start URL is filtered
			// separately by safeLoadUrl.
			settings.allowFileAccess = false
			settings.allowContentAccess = false
			settings.javaScriptEnabled = true
			settings.domStorageEnabled = true
			val url = getString(R.string.url_address_mobile)
			safeLoadUrl(this, url)
		}
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// Back first steps through WebView history. The activity's default handling runs only when
		// there is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webView.canGoBack()) {
			binding.webView.goBack()
			return true
		}
		return super.onKeyDown(keyCode, event)
	}

	private fun setUpNavigationBar() {
		binding.navigateBack.setOnClickListener {
			binding.webView.goBack()
		}
		binding.navigateForward.setOnClickListener {
			binding.webView.goForward()
		}
		binding.refresh.setOnClickListener {
			binding.webView.reload()
		}
	}

	/**
	 * Runs only on Success, so the buttons match the history as of the last finished page load.
	 */
	private fun updateNavigationBar() {
		binding.apply {
			navigateBack.isEnabled = webView.canGoBack()
			navigateForward.isEnabled = webView.canGoForward()
		}
	}

	// Local file URLs are never loaded
	private fun safeLoadUrl(webView: WebView, url: String) {
		if (!url.startsWith("file://")) {
			webView.loadUrl(url)
		}
	}

	private fun onSuccess() {
		updateNavigationBar()
	}
}
