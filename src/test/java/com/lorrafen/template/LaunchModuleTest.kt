package com.lorrafen.template

import android.app.Application
import android.content.Intent
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.lorrafen.consent.Consent
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.find.the.difference.R
import com.lorrafen.utils.idleMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Launch to the game: the manifest's application, then its launcher activity, as a device starts
 * them; on a German device, where what waits for consent waits for the user's acceptance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class LaunchModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun launch(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun requestScreen(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ConsentRequestFragment

    private fun awaitGame(): Intent? {
        var started: Intent? = null
        idleMainUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return started
    }

    @Test
    fun aFirstRunAsksForConsentAndAcceptingOpensTheGameASecondRunGoesStraightThere() {
        assertTrue(app is TemplateApplication)
        val splash = launch()
        idleMainUntil { requestScreen(splash)?.view != null }
        assertNull(shadowOf(app).nextStartedActivity)

        requestScreen(splash)!!.requireView().findViewById<Button>(R.id.positiveAction).performClick()
        assertEquals(TemplateActivity::class.java.name, awaitGame()?.component?.className)
        assertTrue(splash.isFinishing)
        // Accepting accepted all: what waits for consent goes on.
        assertTrue(Consent.asConsentObservable().blockingFirst())

        val second = launch()
        assertEquals(TemplateActivity::class.java.name, awaitGame()?.component?.className)
        assertTrue(second.isFinishing)
        assertNull(requestScreen(second))
    }
}
