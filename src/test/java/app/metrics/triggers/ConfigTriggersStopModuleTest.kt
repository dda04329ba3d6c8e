package app.metrics.triggers

import android.app.Activity
import android.content.Context
import app.config.request.hostUrlOverride
import app.config.utils.ConfigServer
import app.init.StartTestApplication
import app.metrics.MetricsRepository
import com.lorrafen.utils.idleMainUntil
import eventsmodule.EventsModule
import metrics.MetricsModule
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = StartTestApplication::class)
class ConfigTriggersStopModuleTest {

    private val app = RuntimeEnvironment.getApplication() as StartTestApplication
    private val server = ConfigServer()

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.server.shutdown()
    }

    @Test
    fun aConfigThatTurnsTheTriggersOffStopsThem() {
        hostUrlOverride = server.server.url("/").toString()
        server.answer(MockResponse().setBody("{\"triggers\":{\"enabled\":1}}").addHeader("ETag", "e1"))
        app.onCreate()
        Robolectric.buildActivity(Activity::class.java).setup()
        server.takeRequest()

        // Started: the triggers' lifetime store keeps the relay's session as the start session.
        val module = MetricsModule.requireInstance()
        val triggers = module.triggers
        val lifetime = app.getSharedPreferences("com.lorrafen.ads.CONFIG_TRIGGERS_LT", Context.MODE_PRIVATE)
        idleMainUntil { triggers.getMetrics() != null && lifetime.contains("start_session_ns_id") }
        val relay = EventsModule.requireInstance().params.sessionRelay
        assertEquals(relay.session.id, lifetime.getInt("start_session_ns_id", -1))

        triggers.registerProductMetrics("""[{"key":"p_level","ttl":"infinite","type":"Int","value":0}]""")
        val level = (module.metrics as MetricsRepository).findMetric("p_level")!!
        idleMainUntil { level.getStateFlow().subscriptionCount.value > 0 }

        // The fetch that the metric's change asks for brings a config that turns the triggers off.
        server.answer(MockResponse().setBody("{\"triggers\":{\"enabled\":0}}").addHeader("ETag", "e2"))
        triggers.incProductMetric("p_level", "3")
        server.takeRequest()
        idleMainUntil { level.getState().value == 0 && !lifetime.contains("start_session_ns_id") }
        assertNull(triggers.getMetrics())
        assertEquals(0, level.getState().value)
        assertFalse(lifetime.contains("start_session_ns_id"))
    }
}
