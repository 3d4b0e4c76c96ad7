package com.stepstone.webwrapper.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.stepstone.webwrapper.MainActivity

class CustomWebChromeClient(private val activity: MainActivity) : WebChromeClient() {

    // The page's file request goes to the activity's chooser; its result answers the page.
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        activity.webViewFilePathCallback = filePathCallback
        activity.getFileOnActivityResult.launch(fileChooserParams.createIntent())
        return true
    }
}
