package app.consent

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.consent.request.ConsentPage
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.find.the.difference.R
import com.lorrafen.template.SplashActivity
import com.lorrafen.utils.idleMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import purposes.MelraNoFragment

/**
 * The consent request screen's links in the started consent flow (on a German device): an action
 * that no link names does nothing, and the message's ad preferences link opens the purposes screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class ConsentLinksModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun top(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun theMessagesAdPreferencesLinkOpensThePurposesScreen() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idleMainUntil { (top(activity) as? ConsentRequestFragment)?.isResumed == true }
        val request = top(activity) as ConsentRequestFragment

        // an action that no link names is only logged
        ConsentActionHandler(2, request, ConsentPage("consent_request")).invoke("open_nothing")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top(activity) === request)

        val message = request.requireView().findViewById<TextView>(R.id.message)
        val text = message.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("ad preferences", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
        link.onClick(message)
        idleMainUntil { (top(activity) as? MelraNoFragment)?.isResumed == true }
        assertTrue(top(activity) is MelraNoFragment)
        assertEquals(0, top(activity)!!.requireArguments().getInt("KEY_OPEN_MODE", -1))
    }
}
