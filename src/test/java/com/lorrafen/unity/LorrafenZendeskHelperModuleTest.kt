package com.lorrafen.unity

import android.app.Application
import android.os.Build
import com.google.firebase.FirebaseApp
import com.lorrafen.identification.Identification
import com.lorrafen.template.TemplateActivity
import com.lorrafen.utils.idleMainUntil
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.SupportScreen
import zendesk.support.requestlist.RequestListActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LorrafenZendeskHelperModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: TemplateActivity

    @Before
    fun setUp() {
        // As Modules.initialize does before Identification.init: the eager fetches have no onError.
        RxJavaPlugins.setErrorHandler { }
        FirebaseApp.initializeApp(app)
        Identification.init(app)
        // The game's own activity, which the game hands to these calls.
        activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun openedScreen(): Pair<String, String> {
        var started: android.content.Intent? = null
        idleMainUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        val intent = started!!
        return intent.component!!.className to intent.getSerializableExtra(SupportScreen.EXTRA_CONFIGURATION).toString()
    }

    @Test
    fun supportScreensOpenWithTheDeviceFieldsAndTheGamesFields() {
        LorrafenZendeskHelper.showHelpCenterActivity(activity, """{"360000000001":"level 7"}""")
        val (screen, fields) = openedScreen()
        assertEquals(HelpCenterActivity::class.java.name, screen)
        val lines = fields.trim().lines()
        assertTrue(lines[0].startsWith("360000890111: "))
        assertEquals(
            listOf("360000836112: ${Build.MODEL}", "360000890271: 1.0"),
            lines.subList(1, 3)
        )
        assertEquals("360000000001: level 7", lines.last())

        LorrafenZendeskHelper.showRequestListActivity(activity, "{}")
        assertEquals(RequestListActivity::class.java.name, openedScreen().first)
    }

    @Test
    fun fieldIdsThatAreNoNumbersOpenNothing() {
        assertThrows(NumberFormatException::class.java) {
            LorrafenZendeskHelper.showHelpCenterActivity(activity, """{"level":"7"}""")
        }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun ticketUpdatesGoToTheGamesListener() {
        val callback = ZendeskTicketsUpdateFromUnity()
        callback.listenerName = "Support"
        callback.callbackName = "OnTicketsUpdated"
        callback.OnSuccess(3)
        assertEquals("Support.OnTicketsUpdated(3)", ShadowLog.getLogsForTag("UnityPlayer").last().msg)
    }
}
