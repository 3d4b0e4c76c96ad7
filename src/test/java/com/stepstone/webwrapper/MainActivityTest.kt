/*
 * Robolectric tests that start MainActivity through the package's launcher intent and then drive
 * its WebView through the clients the activity installs. Helpers fetch the WebView and its
 * CustomWebViewClient from the shadow, replay a page start and finish with the main looper idled
 * after each, send back-key presses and build main-frame GET requests. The tests check the
 * start-up URL and settings, which addresses are loaded or intercepted, and the UiState that
 * MainViewModel holds. They also check the navigation buttons' enabling after history moves, the
 * back key, and the file-chooser round trip through webViewFilePathCallback.
 */
package com.stepstone.webwrapper

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.stepstone.webwrapper.webview.CustomWebChromeClient
import com.stepstone.webwrapper.webview.CustomWebViewClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Starts the activity that the manifest's launcher intent names, as the host does. */
    private fun launch(): MainActivity {
        // The activity class is resolved from the launch intent's component, so the manifest's
        // launcher entry is tested along with the activity. setup() runs create, start and resume
        // before the instance is returned.
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<MainActivity>
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /**
     * The view is looked up by id on each access; the !! turns a missing WebView into a failure at
     * that spot.
     */
    private val MainActivity.webView: WebView get() = findViewById<WebView>(R.id.web_view)!!

    /**
     * The client is read back from the WebView's shadow; the cast fails the test if a
     * WebViewClient of another type was installed.
     */
    private val MainActivity.client: CustomWebViewClient
        get() = shadowOf(webView).webViewClient as CustomWebViewClient

    /**
     * The main looper is idled after each callback so that anything the activity posted from them
     * runs before the button states are asserted. Null URLs and a null favicon are enough for
     * these calls.
     */
    private fun MainActivity.finishPage() {
        client.onPageStarted(webView, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        client.onPageFinished(webView, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A full press, DOWN then UP, is sent in the order a device delivers it.
     */
    private fun MainActivity.pressBack() {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * Builds a main-frame GET with a user gesture; only the URL varies between calls, so the
     * client's answer depends on the address alone.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun start() {
        val activity = launch()
        val webView = activity.webView

        // lastLoadedUrl is the last address the shadow saw passed to loadUrl, so this checks the
        // start page.
        assertEquals("https://localhost/", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
        assertFalse(webView.settings.allowFileAccess)
        assertFalse(webView.settings.allowContentAccess)
        assertTrue(shadowOf(webView).webViewClient is CustomWebViewClient)
        assertTrue(shadowOf(webView).webChromeClient is CustomWebChromeClient)
    }

    @Test
    fun fileAddressIsNotLoaded() {
        val activity = launch()
        // safeLoadUrl is private, so it is reached by reflection with its exact parameter types; a
        // different name or signature throws NoSuchMethodException here.
        val safeLoadUrl = MainActivity::class.java
            .getDeclaredMethod("safeLoadUrl", WebView::class.java, String::class.java)
        safeLoadUrl.isAccessible = true

        safeLoadUrl.invoke(activity, activity.webView, "file:///data/local/page.html")

        // The start page must still be the last loaded URL, which shows that the file: address
        // never reached loadUrl.
        assertEquals("https://localhost/", shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun pageLoadingState() {
        val activity = launch()
        // ViewModelProvider on the same activity returns the instance the activity already holds,
        // so uiState reflects the client's callbacks.
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]

        activity.client.onPageStarted(activity.webView, "https://localhost/", null)
        assertEquals(UiState.Loading, viewModel.uiState.value)
        activity.client.onPageFinished(activity.webView, "https://localhost/")
        assertEquals(UiState.Success, viewModel.uiState.value)

        // After the page has finished, HTTP, network and SSL errors with null details must all
        // leave uiState at Success.
        activity.client.onReceivedHttpError(activity.webView, request("https://localhost/"), null)
        activity.client.onReceivedError(activity.webView, request("https://localhost/"), null)
        var sslAnswer = ""
        // sslAnswer records which method the handler received, and the test expects cancel rather
        // than proceed.
        val sslHandler = object : SslErrorHandler() {
            override fun proceed() { sslAnswer = "proceed" }
            override fun cancel() { sslAnswer = "cancel" }
        }
        activity.client.onReceivedSslError(activity.webView, sslHandler, null)
        assertEquals("cancel", sslAnswer)
        assertEquals(UiState.Success, viewModel.uiState.value)
    }

    @Test
    fun navigationBar() {
        val activity = launch()
        val back = activity.findViewById<View>(R.id.navigate_back)!!
        val forward = activity.findViewById<View>(R.id.navigate_forward)!!
        // After two pushed entries the index sits on the second one: back is possible and forward
        // is not.
        shadowOf(activity.webView).pushEntryToHistory("https://localhost/")
        shadowOf(activity.webView).pushEntryToHistory("https://localhost/next")
        activity.finishPage()
        assertTrue(back.isEnabled)
        assertFalse(forward.isEnabled)

        // Going back moves the index to the first entry, so back becomes disabled and forward
        // enabled. The asserts follow finishPage so that the page callbacks have run first.
        back.performClick()
        activity.finishPage()
        assertFalse(back.isEnabled)
        assertTrue(forward.isEnabled)

        forward.performClick()
        activity.finishPage()
        assertTrue(back.isEnabled)
        assertFalse(forward.isEnabled)

        activity.findViewById<View>(R.id.refresh)!!.performClick()
        // A single refresh click must cause exactly one reload.
        assertEquals(1, shadowOf(activity.webView).reloadInvocations)
    }

    @Test
    fun backKeyStepsBackThroughHistory() {
        val activity = launch()
        shadowOf(activity.webView).pushEntryToHistory("https://localhost/")
        shadowOf(activity.webView).pushEntryToHistory("https://localhost/next")

        // With two entries, one back press steps to the first entry instead of closing the
        // activity.
        activity.pressBack()

        assertFalse(activity.webView.canGoBack())
        assertTrue(activity.webView.canGoForward())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backKeyWithNoHistoryLeftFinishes() {
        val activity = launch()

        // A fresh WebView has no history in the shadow, so back has nowhere to go and the activity
        // must finish.
        activity.pressBack()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyHttpsIsLoaded() {
        val activity = launch()

        // Returning false lets the WebView load the address: https passes, while plain http is
        // blocked.
        assertFalse(activity.client.shouldOverrideUrlLoading(activity.webView, request("https://localhost/next")))
        assertTrue(activity.client.shouldOverrideUrlLoading(activity.webView, request("http://localhost/next")))
    }

    @Test
    fun otherSchemesAndNullRequestAreIntercepted() {
        val activity = launch()

        assertTrue(activity.client.shouldOverrideUrlLoading(activity.webView, request("mailto:someone@localhost")))
        // The cast selects the WebResourceRequest overload, and a null request must also be
        // intercepted.
        assertTrue(activity.client.shouldOverrideUrlLoading(activity.webView, null as WebResourceRequest?))
    }

    @Test
    fun fileUpload() {
        val activity = launch()
        // createIntent returns this exact object, so assertSame proves the activity launches the
        // chooser the page asked for.
        val chooser = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = chooser
        }
        val answers = mutableListOf<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { answers.add(it) }
        val picked = arrayOf(Uri.parse("content://files/1"), Uri.parse("content://files/2"))
        // Two picked files arrive as ClipData; the parseResult shadow returns each item's Uri in
        // order, giving picked.
        val result = Intent().apply {
            clipData = ClipData.newRawUri(null, picked[0]).apply { addItem(ClipData.Item(picked[1])) }
        }

        assertTrue(shadowOf(activity.webView).webChromeClient!!.onShowFileChooser(activity.webView, callback, params))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertSame(chooser, started.intent)
        // RESULT_OK must answer the callback once, with both Uris, and clear the activity's stored
        // callback.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertArrayEquals(picked, answers.single())
        assertNull(activity.webViewFilePathCallback)

        // In a second round, a cancelled result with no data must still answer the page, with null
        // as answers[1], and clear the callback.
        shadowOf(activity.webView).webChromeClient!!.onShowFileChooser(activity.webView, callback, params)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(answers[1])
        assertNull(activity.webViewFilePathCallback)
    }
}
