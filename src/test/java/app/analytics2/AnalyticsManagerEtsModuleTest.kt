package app.analytics2

import android.app.Activity
import android.app.Application
import app.init.SdkInitializer
import com.google.gson.JsonParser
import com.lorrafen.analytics.csv.eventInfoConfigHostOverride
import com.lorrafen.analytics.ets.web.ets.hostUrlOverride
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.settings.AnalyticsSettings
import com.lorrafen.config.settings.ConfigSettings
import com.lorrafen.extensions.getVersionName
import com.lorrafen.find.the.difference.R
import com.lorrafen.identification.Identification
import com.lorrafen.utils.idleMainUntil
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.zip.GZIPInputStream
import com.lorrafen.analytics.serverevents.web.hostUrlOverride as serverEventsHostOverride

/**
 * The newer analytics manager as the start joins it: an event registered there goes through
 * EasyAnalytics' controller to the program's event router and on to the events (ETS) queue, which
 * sends it to the events server as the event info config says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsManagerEtsModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        hostUrlOverride = null
        eventInfoConfigHostOverride = null
        serverEventsHostOverride = null
        server.shutdown()
    }

    private fun body(request: RecordedRequest) =
        JsonParser.parseString(GZIPInputStream(request.body.inputStream()).reader().readText()).asJsonObject

    @Test
    fun anImmediateEventReachesTheEventsServerWithTheManagersParamsAndAttribution() {
        val tracked = LinkedBlockingQueue<RecordedRequest>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/track") tracked.add(request)
                return MockResponse().setResponseCode(if (request.path == "/track") 200 else 404)
            }
        }
        val url = server.url("/").toString().trimEnd('/')
        hostUrlOverride = url
        eventInfoConfigHostOverride = url
        serverEventsHostOverride = url
        // The event info config (CSV) that the app stored: a GDPR event for ETS, sent at once.
        AnalyticsSettings(app).apply {
            eventInfoConfigAppVersion = app.getVersionName()
            eventInfoConfig = "event_name,gdpr,adjust_token,adjust,facebook,firebase,aggregate,ets,immediate,ad_event\n" +
                "level_done,1,,0,0,0,0,1,1,0\n"
        }
        // The remote config that the app stored turns ETS on.
        ConfigSettings(app).saveConfig("""{"analytics":{"ets":{"enabled":1}}}""")
        // As the start's own handler does: errors with no place to go (offline requests) are logged.
        RxJavaPlugins.setErrorHandler { }
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { }
        SdkInitializer.initialize(app)
        // A screen in front starts Adjust's first session, which gives the device its Adjust id:
        // the events server takes no event without it.
        Robolectric.buildActivity(Activity::class.java).setup()
        val adjustId = Identification.getInstance().getAdjustId().test()
        idleMainUntil { adjustId.valueCount() > 0 }

        // The attribution set so far goes with each event; a flush drops the config's id.
        AnalyticsManager.setAttribution("network", "organic")
        AnalyticsManager.setAttribution("p_conf_id", "c1")
        AnalyticsManager.flush()
        AnalyticsEvent.Builder("level_done").put(3, "level").build().send(AnalyticsManager)
        var request: RecordedRequest? = null
        idleMainUntil { tracked.poll()?.also { request = it } != null }

        val sent = body(request!!)
        assertEquals(app.getString(R.string.non_translatable_res_app_id_here), request!!.getHeader("x-easy-appid"))
        assertEquals("level_done", sent["tname"].asString)
        val payload = sent["payload"].asJsonObject
        assertEquals(3, payload["level"].asInt)
        // What the newer manager adds: its sequence number and the device type of EasyAnalytics.
        assertEquals(1, payload["seq_num"].asInt)
        assertEquals(app.getString(2131951731), payload["device_type"].asString)
        assertEquals("organic", payload["network"].asString)
        assertFalse(payload.has("p_conf_id"))
    }
}
