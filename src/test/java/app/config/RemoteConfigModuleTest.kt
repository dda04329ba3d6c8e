package app.config

import android.app.Activity
import app.config.request.hostUrlOverride
import app.config.utils.ConfigServer
import app.init.StartTestApplication
import eventsmodule.EventsModule
import app.init.created
import com.lorrafen.utils.idleMainUntil
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = StartTestApplication::class)
class RemoteConfigModuleTest {

    private val app = RuntimeEnvironment.getApplication() as StartTestApplication
    private val server = ConfigServer()

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.server.shutdown()
    }

    @Test
    fun theStartFetchesTheConfigStoresItAndHandsTheSessionTimeoutOn() {
        hostUrlOverride = server.server.url("/").toString()
        server.answer(MockResponse().setBody("{\"session_timeout\":60,\"triggers\":{\"p_conf_id\":\"c7\"}}").addHeader("ETag", "e1"))
        app.onCreate()
        val tracker = EventsModule.created()!!.params.sessionStartTracker

        // The first foreground of a session, once identification is done, asks for the config.
        Robolectric.buildActivity(Activity::class.java).setup()
        val sent = server.takeRequest()
        assertEquals("POST /api/v1/init", "${sent.method} ${sent.path}")
        assertTrue(sent.getHeader("Content-Type")!!.startsWith("multipart/form-data"))

        // The answer is stored and reaches the session start tracker through the session relay.
        idleMainUntil { tracker.timeoutMs == 60_000L }
        assertEquals(60_000L, tracker.timeoutMs)
        val store = (Config.getInstance(app) as Config).configStore
        assertEquals("e1", store.preferences.getString(ConfigStore.KEY_CONFIG_ETAG, null))
    }
}
