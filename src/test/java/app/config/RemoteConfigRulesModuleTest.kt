package app.config

import android.app.Activity
import app.config.request.hostUrlOverride
import app.config.utils.ConfigServer
import app.init.StartTestApplication
import com.lorrafen.config.web.ConfigRequestException
import com.lorrafen.lanvitec.config.LanviTecConfigAdapterV1
import com.lorrafen.utils.idleMainUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig
import parser.ConfigInfoParser

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = StartTestApplication::class)
class RemoteConfigRulesModuleTest {

    private val app = RuntimeEnvironment.getApplication() as StartTestApplication
    private val server = ConfigServer()

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.server.shutdown()
    }

    @Test
    fun aFailedEmptyOrUnchangedAnswerKeepsTheConfigThatStands() = runBlocking<Unit> {
        hostUrlOverride = server.server.url("/").toString()
        server.answer(MockResponse().setResponseCode(503))
        app.onCreate()
        val config = Config.getInstance(app) as Config
        suspend fun configId() = config.loadConfig(ConfigInfoParser(), true).first().id

        Robolectric.buildActivity(Activity::class.java).setup()
        server.takeRequest()
        // The failed first fetch leaves the bundled default, which has no id.
        assertNull(configId())

        server.answer(MockResponse().setBody("{\"triggers\":{\"p_conf_id\":\"c1\"}}").addHeader("ETag", "e1"))
        assertTrue(config.fetchConfig(true, false, null))
        server.takeRequest()
        assertEquals("c1", configId())

        // Unchanged: the stored ETag goes with the request.
        server.answer(MockResponse().setResponseCode(304))
        assertFalse(config.fetchConfig(true, false, null))
        assertEquals("e1", server.takeRequest().getHeader("If-None-Match"))
        // An empty answer and one that is no config keep it too.
        server.answer(MockResponse().setBody(""))
        assertFalse(config.fetchConfig(true, false, null))
        server.answer(MockResponse().setBody("<html>"))
        assertFalse(config.fetchConfig(true, false, null))
        server.answer(MockResponse().setResponseCode(500))
        try {
            config.fetchConfig(true, false, null)
            fail("a failed request should throw")
        } catch (expected: ConfigRequestException) {
            assertEquals(500, expected.code)
        }
        assertEquals("c1", configId())

        // A part whose mapping fails, or a cross-promo config that is no JSON, ends its flow: the
        // error is logged, not thrown at the collector.
        assertEquals(emptyList<Any>(), config.loadConfig(ResultMapper<Any> { error("broken part") }, true).toList())
        config.configStore.saveLanviTecConfig("[", null)
        assertEquals(emptyList<Any>(), config.parseConfig(LanviTecConfigAdapterV1()).toList())
    }
}
