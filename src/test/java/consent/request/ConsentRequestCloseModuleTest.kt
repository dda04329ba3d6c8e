package consent.request

import android.app.Application
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.lorrafen.consent.Consent
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.find.the.difference.R
import com.lorrafen.template.SplashActivity
import com.lorrafen.utils.idleMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The consent request screen's close button on a first run (a German device, where consent is asked). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class ConsentRequestCloseModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun top(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun theCloseButtonLeavesTheRequestScreen() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idleMainUntil { (top(splash) as? ConsentRequestFragment)?.isResumed == true }
        val toolbar = top(splash)!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        val close = toolbar.children.filterIsInstance<ImageButton>().single { it.drawable === toolbar.navigationIcon }

        // The router goes back: the request screen is popped; the consent flow stays open, with no
        // consent given and no game started.
        close.performClick()
        idleMainUntil { top(splash) == null }
        assertNull(top(splash))
        assertEquals(0, splash.supportFragmentManager.backStackEntryCount)
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(Consent.asConsentObservable().blockingFirst())
    }
}
