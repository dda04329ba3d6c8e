package com.lorrafen.stability

import android.app.Application
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.gson.GsonBuilder
import com.lorrafen.analytics.event.Event
import com.lorrafen.config.Config as RemoteConfig
import com.lorrafen.consent.Consent
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.stability.config.StabilityConfig
import com.lorrafen.stability.config.StabilityConfigDeserializer
import com.lorrafen.stability.crashlytics.toCrashlyticsMsg
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import com.lorrafen.web.utils.hostUrlOverride

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StabilityModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val computation = TestScheduler()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
        RxJavaPlugins.reset()
    }

    private fun crashlyticsLog() = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg }

    @Test
    fun analyticsEventsGoToTheCrashlyticsLogWhileTheConfigEnablesIt() {
        // As Modules.initialize, with the config server on this machine.
        RxJavaPlugins.setErrorHandler { }
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        hostUrlOverride = server.url("/api").toString()
        FirebaseApp.initializeApp(app)
        Lifecycle.init(app)
        Identification.init(app)
        Consent.init(app)
        val config = RemoteConfig.init(app)
        config.saveConfig("""{"stability":{"crashlytics":{"analytics_logs":1}}}""")
        Stability.init(app)
        shadowOf(Looper.getMainLooper()).idle()

        Event.build("level_start") { data.putInt("level", 3) }.send()
        computation.triggerActions()
        val line = crashlyticsLog().single()
        assertTrue(line, line.startsWith("level_start: ") && line.contains("level=3") && line.contains("seq_num="))

        config.saveConfig("""{"stability":{"crashlytics":{"analytics_logs":0}}}""")
        shadowOf(Looper.getMainLooper()).idle()
        Event.build("level_end").send()
        computation.triggerActions()
        assertEquals(1, crashlyticsLog().size)
    }

    @Test
    fun messageListsTheParamsAndAConfigWithoutTheFlagKeepsLogsOff() {
        assertEquals("tap", Event.build("tap").toCrashlyticsMsg())
        assertEquals("tap: a=1, b=x", Event.build("tap") { set("a", 1); set("b", "x") }.toCrashlyticsMsg())

        val gson = GsonBuilder().registerTypeAdapter(StabilityConfig::class.java, StabilityConfigDeserializer()).create()
        listOf("{}", """{"stability":{"crashlytics":{}}}""").forEach {
            assertFalse(gson.fromJson<StabilityConfig>(it, StabilityConfig::class.java).crashlyticsConfig.isAnalyticsLogsEnabled)
        }
    }
}
