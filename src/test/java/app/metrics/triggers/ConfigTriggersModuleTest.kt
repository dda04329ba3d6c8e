package app.metrics.triggers

import android.app.Activity
import app.config.request.hostUrlOverride
import app.config.utils.ConfigServer
import app.init.StartTestApplication
import app.metrics.MetricsRepository
import com.lorrafen.utils.idleMainUntil
import metrics.MetricsModule
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = StartTestApplication::class)
class ConfigTriggersModuleTest {

    private val app = RuntimeEnvironment.getApplication() as StartTestApplication
    private val server = ConfigServer()

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.server.shutdown()
    }

    @Test
    fun aProductMetricChangeFetchesTheConfigWithTheTriggerMetrics() {
        hostUrlOverride = server.server.url("/").toString()
        // The first config turns the triggers on.
        server.answer(MockResponse().setBody("{\"triggers\":{\"enabled\":1}}").addHeader("ETag", "e1"))
        app.onCreate()
        Robolectric.buildActivity(Activity::class.java).setup()
        val first = server.takeRequest().body.readUtf8()
        assertFalse(first.contains("name=\"metrics\""))

        val module = MetricsModule.requireInstance()
        val triggers = module.triggers
        idleMainUntil { triggers.getMetrics() != null }
        triggers.registerProductMetrics("""[{"key":"p_level","ttl":"infinite","type":"Int","value":0}]""")
        // The metric's trigger watches it from here on.
        val level = (module.metrics as MetricsRepository).findMetric("p_level")!!
        idleMainUntil { level.getStateFlow().subscriptionCount.value > 0 }

        server.answer(MockResponse().setResponseCode(304))
        triggers.incProductMetric("p_level", "1")
        val sent = server.takeRequest().body.readUtf8()
        assertTrue(sent, sent.contains("name=\"metrics\"\r\nContent-Length: 13\r\n\r\n{\"p_level\":1}\r\n"))
        assertTrue(sent, sent.contains("{\"triggered\":[\"p_level\"]}"))
    }
}
