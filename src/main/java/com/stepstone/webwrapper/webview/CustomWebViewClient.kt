package com.stepstone.webwrapper.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebViewClient(private val loadingListener: WebViewLoadingListener) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        loadingListener.onPageLoadingStarted()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        loadingListener.onPageLoadingFinished()
    }

    // Only https navigations are loaded inside the WebView; anything else is intercepted.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or scheme also yields true, and the match is case-sensitive. Returning
        // true stops the WebView from loading the URL.
        return request?.url?.scheme.equals("https", ignoreCase = false).not()
    }

    /**
     * WebView also reports subresource errors here, so one page can fire onHttpErrorReceived
     * several times.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        loadingListener.onHttpErrorReceived()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        loadingListener.onHttpErrorReceived()
    }

    /**
     * Network, HTTP and SSL failures all reach the listener as the same callback. A page whose
     * certificate fails is cancelled, so the request does not stay pending.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
        loadingListener.onHttpErrorReceived()
    }

    interface WebViewLoadingListener {

        fun onPageLoadingFinished()

        fun onPageLoadingStarted()

        fun onHttpErrorReceived()
    }
}
