package com.lorrafen.config.unity

import android.app.Activity
import android.os.Looper
import app.config.Config
import app.config.ConfigStore
import app.config.request.hostUrlOverride
import app.config.utils.ConfigServer
import app.init.StartTestApplication
import com.lorrafen.utils.idleMainUntil
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = StartTestApplication::class)
class ConfigPluginModuleTest {

    private val app = RuntimeEnvironment.getApplication() as StartTestApplication
    private val server = ConfigServer()

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.server.shutdown()
    }

    private fun messages(method: String) = ShadowLog.getLogsForTag("UnityPlayer")
        .map { it.msg }.filter { it.startsWith("NativeEvents.$method(") }

    @Test
    fun theGameGetsTheExternalPartOfEachNewConfig() {
        hostUrlOverride = server.server.url("/").toString()
        server.answer(MockResponse().setBody("{\"external\":{\"level_cap\":12}}").addHeader("ETag", "e1"))
        app.onCreate()
        val config = Config.getInstance(app) as Config
        // The start's fetch tells its update after storing the config: the game's init waits for it.
        val updates = AtomicInteger()
        val updatesJob = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            config.configFlow.collect { updates.incrementAndGet() }
        }
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        server.takeRequest()
        idleMainUntil { updates.get() == 1 }
        updatesJob.cancel()
        assertEquals("e1", config.configStore.preferences.getString(ConfigStore.KEY_CONFIG_ETAG, null))

        // The game's init gets the stored config's external part at once.
        ConfigPlugin.ConfigInit()
        idleMainUntil { messages("EConfigReceived").isNotEmpty() }
        assertEquals("NativeEvents.EConfigReceived({\"config\":\"{\\\"level_cap\\\":12}\"})", messages("EConfigReceived")[0])

        // A new config without an external part: the update is told, and the part is an empty object.
        server.answer(MockResponse().setBody("{\"session_timeout\":60}").addHeader("ETag", "e2"))
        assertTrue(runBlocking { config.fetchConfig(true, false, null) })
        idleMainUntil { messages("EConfigReceived").size == 2 && messages("EConfigUpdated").isNotEmpty() }
        assertEquals("NativeEvents.EConfigReceived({\"config\":\"{}\"})", messages("EConfigReceived")[1])
        assertEquals(listOf("NativeEvents.EConfigUpdated({})"), messages("EConfigUpdated"))

        // The game is away for longer than a session lasts: past the forced fetch's request, the
        // new session asks for the config again.
        server.takeRequest()
        game.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        game.start().resume()
        server.takeRequest()
    }
}
