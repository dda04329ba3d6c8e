package com.lorrafen.consent.browser

import android.app.Application
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.find.the.difference.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentWebViewDialogTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
        get().setTheme(R.style.AppTheme)
    }.setup().get()

    private fun show(): ConsentWebViewDialog {
        val dialog = ConsentWebViewDialog.showUrl(activity.supportFragmentManager, URL)
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(activity.mainLooper).idle()
        return dialog
    }

    @Test
    fun linkOpensInTheDialogAndTheCrossClosesIt() {
        val dialog = show()
        val webView = dialog.requireView().findViewById<WebView>(R.id.webview)

        assertEquals(URL, shadowOf(webView).lastLoadedUrl)

        dialog.requireView().findViewById<ImageView>(R.id.btnCloseCross).performClick()
        shadowOf(activity.mainLooper).idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag(ConsentWebViewDialog::class.java.simpleName))
    }

    @Test
    fun backStepsThroughThePageHistoryBeforeClosing() {
        val dialog = show()
        val webView = dialog.requireView().findViewById<WebView>(R.id.webview)
        webView.loadUrl("$URL/partners")
        shadowOf(webView).pushEntryToHistory(URL)
        shadowOf(webView).pushEntryToHistory("$URL/partners")
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        val window = dialog.requireDialog()

        window.dispatchKeyEvent(back)
        shadowOf(activity.mainLooper).idle()
        assertTrue(window.isShowing)
        assertFalse(webView.canGoBack())

        window.dispatchKeyEvent(back)
        shadowOf(activity.mainLooper).idle()
        assertFalse(window.isShowing)
    }

    private companion object {
        const val URL = "https://example.com/vendors"
    }
}
