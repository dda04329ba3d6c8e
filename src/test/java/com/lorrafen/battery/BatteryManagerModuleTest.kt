package com.lorrafen.battery

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.config.Config as RemoteConfig
import com.lorrafen.consent.Consent
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit
import android.os.BatteryManager as SystemBattery
import com.lorrafen.web.utils.hostUrlOverride

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BatteryManagerModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val clock = TestScheduler()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(503)
        }
    }

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
        RxJavaPlugins.reset()
    }

    private fun battery(level: Int) {
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).apply {
            putExtra(SystemBattery.EXTRA_LEVEL, level)
            putExtra(SystemBattery.EXTRA_TEMPERATURE, 300)
            putExtra(SystemBattery.EXTRA_PLUGGED, 0)
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun foregroundIntervalOfTheStoredConfigIsSentToAnalytics() {
        // As Modules.initialize: its error handler, then the modules the battery module reads.
        RxJavaPlugins.setErrorHandler { }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // The config server is one on this machine.
        hostUrlOverride = server.url("/api").toString()
        battery(level = 90)
        FirebaseApp.initializeApp(app)
        Lifecycle.init(app)
        Identification.init(app)
        Consent.init(app)
        RemoteConfig.init(app).saveConfig("""{"battery":{"consumption":{"enabled":1,"interval":60}}}""")
        BatteryManager.init(app)
        val sent = mutableListOf<Event>()
        Analytics.registerConsumer(object : AnalyticsEventConsumer {
            override val name = "test"
            override fun onEvent(event: Event) {
                if (event.name == "battery_consumption") sent += event
            }
        })

        Robolectric.buildActivity(Activity::class.java).setup()
        battery(level = 87)
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        clock.triggerActions()

        assertEquals(1, sent.size)
        val data = sent[0].data
        assertEquals(90 to 87, data.getInt("start_level") to data.getInt("end_level"))
        assertEquals(60_000L, data.getLong("interval"))
        assertEquals(0, data.getInt("charged"))
    }
}
