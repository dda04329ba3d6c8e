package browser

import android.app.Application
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.lorrafen.find.the.difference.R
import configuration.AppConfig
import navigation.BrowserNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.ResourceProvider

/** The newer in-app browser (browser.BrowserFragment), driven as a user would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserScreenTest {

    private val navigation = mutableListOf<String>()
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
        // the consent screens' theme, as ConsentActivity sets it
        get().setTheme(R.style.eb_consent_theme)
    }.setup()
    private val activity = controller.get()
    private val fragment = BrowserFragment(
        object : BrowserNavigator {
            override fun onBack() {
                navigation += "close"
            }

            override fun execute() {
                navigation += "back"
            }
        },
        ResourceProvider(activity),
        AppConfig(URL, "Privacy policy")
    )

    private fun open(): WebView {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(activity.mainLooper).idle()
        return fragment.requireView().findViewById(R.id.webview)
    }

    @Test
    fun linkLoadsWithProgressAndThePageShowsOnceLoaded() {
        val webView = open()
        val view = fragment.requireView()

        assertEquals(URL, shadowOf(webView).lastLoadedUrl)
        assertEquals("Privacy policy", view.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progressBar).visibility)

        shadowOf(webView).webViewClient.onPageFinished(webView, URL)
        shadowOf(activity.mainLooper).idle()

        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun pdfWithNoAppToOpenItShowsTheErrorAndRetryReloads() {
        val webView = open()
        shadowOf(activity.application).checkActivities(true)

        shadowOf(webView).downloadListener.onDownloadStart(PDF, null, null, "application/pdf", 10)
        shadowOf(activity.mainLooper).idle()

        val view = fragment.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.errorContent).visibility)
        assertEquals(
            activity.getString(R.string.eb_consent_error_failed_open_browser),
            view.findViewById<TextView>(R.id.errorMessage).text.toString()
        )

        val retry = view.findViewById<Button>(R.id.retryAction)
        retry.performClick()
        shadowOf(activity.mainLooper).idle()

        assertEquals(activity.getString(R.string.eb_consent_button_reloading), retry.text.toString())
        assertEquals(1, shadowOf(webView).reloadInvocations)

        shadowOf(webView).webViewClient.onPageFinished(webView, URL)
        shadowOf(activity.mainLooper).idle()
        assertEquals(View.GONE, view.findViewById<View>(R.id.errorContent).visibility)
        assertEquals(View.VISIBLE, webView.visibility)
    }

    @Test
    fun theAppGoesToTheBackgroundWithTheBrowserBehindAnotherScreen() {
        open()
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()

        controller.pause().stop().saveInstanceState(Bundle())
    }

    @Test
    fun closeLeavesTheBrowserAndBackGoesBackOnce() {
        open()

        val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()

        assertEquals(listOf("close", "back"), navigation)
    }

    private companion object {
        const val URL = "https://example.com/privacy"
        const val PDF = "https://example.com/terms.pdf"
    }
}
