package com.lorrafen.consent2.ui.browser

import android.app.Application
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.lorrafen.find.the.difference.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.Router
import util.ResourceProvider
import x8.BrowserNavigatorImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserFragmentTest {

    private var closed = 0
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
        get().setTheme(R.style.AppTheme)
    }.setup().get()
    private val fragment = BrowserFragment(
        // as ConsentFragmentFactory builds it: the browser closes by going back on the consent router
        navigator = BrowserNavigatorImpl(object : Router {
            override fun openBrowser(title: String, url: String) = Unit
            override fun goBack() {
                closed++
            }
        }),
        resourceProvider = ResourceProvider(activity)
    ).apply { arguments = bundleOf("KEY_URL" to URL, "KEY_TITLE" to "Privacy policy") }

    private fun open(): WebView {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(activity.mainLooper).idle()
        return fragment.requireView().findViewById(R.id.webview)
    }

    @Test
    fun linkLoadsInTheBrowserAndShowsThePageOnceLoaded() {
        val webView = open()

        assertEquals(URL, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.INVISIBLE, webView.visibility)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.progressBar).visibility)

        shadowOf(webView).webViewClient.onPageFinished(webView, URL)
        shadowOf(activity.mainLooper).idle()

        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun failedLoadShowsItsErrorAndRetryLoadsAgain() {
        val webView = open()
        val client = shadowOf(webView).webViewClient

        client.onReceivedError(webView, request(URL), error(WebViewClient.ERROR_HOST_LOOKUP))
        // a page-finished call after the error keeps the error on screen
        client.onPageFinished(webView, URL)
        shadowOf(activity.mainLooper).idle()

        val view = fragment.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.errorContent).visibility)
        assertEquals(
            activity.getString(R.string.eb_consent_browser_no_connection),
            view.findViewById<TextView>(R.id.errorMessage).text.toString()
        )

        webView.loadUrl("about:blank")
        view.findViewById<Button>(R.id.retryAction).performClick()
        shadowOf(activity.mainLooper).idle()

        assertEquals(URL, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, view.findViewById<View>(R.id.errorContent).visibility)
    }

    @Test
    fun backOnTheFirstPageClosesTheBrowserOnce() {
        open()

        fragment.onBackPressed()
        fragment.onBackPressed()

        assertEquals(1, closed)
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription(): CharSequence = "error"
    }

    private companion object {
        const val URL = "https://example.com/privacy"
    }
}
