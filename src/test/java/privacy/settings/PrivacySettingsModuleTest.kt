package privacy.settings

import android.app.Application
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.navigation.NavigationCommand
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.find.the.difference.R
import com.lorrafen.template.SplashActivity
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.utils.installPlayServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import u7.Consent

/**
 * The privacy settings screen in the started program: opened in the consent flow (on a German
 * device), it loads its page with the headers that name the user, shows a progress until the page
 * has loaded, and its close button goes back to the screen below; a page that doesn't load in
 * 10 s is an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class PrivacySettingsModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun top(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun loadsThePageWithTheUsersHeadersAndClosesBackToTheFlow() {
        // the page waits for the advertising id, which Play services give (its fetch retries after 5 s)
        installPlayServices(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idleMainUntil { (top(activity) as? ConsentRequestFragment)?.isResumed == true }

        Consent.getInstance().navigator.execute(NavigationCommand.OpenFragment(PrivacySettingsFragment::class, null))
        idleMainUntil { (top(activity) as? PrivacySettingsFragment)?.isResumed == true }
        val view = top(activity)!!.requireView()
        val webView = view.findViewById<WebView>(R.id.webview)
        idleMainUntil { shadowOf(webView).lastLoadedUrl != null }

        assertEquals(app.getString(R.string.eb_consent_privacy_settings_url), shadowOf(webView).lastLoadedUrl)
        val headers = shadowOf(webView).lastAdditionalHttpHeaders
        assertEquals("1", headers["X-Easy-Applies"])
        assertEquals("de-DE", headers["Accept-Language"])
        assertEquals("exampleapp://launch_" + app.packageName, headers["X-Easy-Restart-Deeplink"])
        assertTrue(headers.containsKey("X-Easy-Installation-Id") && headers.containsKey("X-Easy-Advertising-Id"))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progressBar).visibility)

        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        shadowOf(activity.mainLooper).idle()
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar).visibility)

        view.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick()
        idleMainUntil { top(activity) is ConsentRequestFragment }
        assertTrue(top(activity) is ConsentRequestFragment)

        // opened again, a page that hasn't loaded 10 s after it was asked for is an error (408),
        // and a load that finishes after that keeps the error
        Consent.getInstance().navigator.execute(NavigationCommand.OpenFragment(PrivacySettingsFragment::class, null))
        idleMainUntil { (top(activity) as? PrivacySettingsFragment)?.isResumed == true }
        val again = top(activity) as PrivacySettingsFragment
        idleMainUntil { again.viewModel.webViewState.value is WebViewState.Error }
        assertEquals(WebViewState.Error(408), again.viewModel.webViewState.value)
        val slowView = again.requireView().findViewById<WebView>(R.id.webview)
        shadowOf(slowView).webViewClient.onPageFinished(slowView, shadowOf(slowView).lastLoadedUrl)
        assertEquals(WebViewState.Error(408), again.viewModel.webViewState.value)
        assertEquals(View.VISIBLE, again.requireView().findViewById<View>(R.id.progressBar).visibility)
    }
}
