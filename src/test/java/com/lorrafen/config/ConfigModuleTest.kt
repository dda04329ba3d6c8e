package com.lorrafen.config

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.gson.JsonDeserializer
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent.Consent
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.idleMainUntil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import java.time.Duration
import java.util.concurrent.TimeUnit
import com.lorrafen.web.utils.hostUrlOverride

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class ConfigModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val retryClock = TestScheduler()
    private val events = mutableListOf<Event>()

    /** The module holders as they were, put back after the test. */
    private val holderState = ModuleHolderState(Lifecycle, Identification, Consent, Config)

    @Before
    fun setUp() {
        RxJavaPlugins.setErrorHandler { }
        RxJavaPlugins.setComputationSchedulerHandler { retryClock }
        hostUrlOverride = server.url("/api").toString()
        // Requests closer than ten seconds to the last one (at clock zero) are skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
    }

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
        holderState.restore()
        RxJavaPlugins.reset()
    }

    @Test
    fun aNewSessionFetchesTheConfigAndPublishesIt() {
        server.enqueue(MockResponse().setBody("{\"level\":7}").addHeader("pp-rev", "3").addHeader("t-rev", "1"))
        val config = start()
        val levels = config.asConfigObservable(Int::class.java, JsonDeserializer { json, _, _ -> json.asJsonObject["level"]?.asInt ?: 0 }).test()

        Robolectric.buildActivity(Activity::class.java).setup()
        awaitMain { config.isUpdatedOnSession }

        // The bundled default config comes first, then the fetched one.
        levels.assertValues(0, 7)
        val sent = server.takeRequest()
        assertEquals("POST /api", "${sent.method} ${sent.path}")
        assertTrue(sent.body.readUtf8().contains("name=\"action\"\r\nContent-Length: 6\r\n\r\nconfig\r\n"))
        awaitMain { events.any { it.name == "ad_config_loaded" } }
    }

    @Test
    fun aFailedFetchKeepsTheDefaultConfigReportsTheCodeAndRetries() {
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("{\"level\":2}"))
        val config = start()
        val stored = config.settings.asConfigObservable().test()

        Robolectric.buildActivity(Activity::class.java).setup()
        awaitMain { events.any { it.name == "ad_config_load_failed" } }

        assertEquals("503", events.first { it.name == "ad_config_load_failed" }.data.getString("issue"))
        stored.assertValues("{}\n")
        // The retry's timer is set on the io thread after the failure event, so the clock moves
        // on in steps of the first retry's three seconds until the retry has run.
        awaitMain { retryClock.advanceTimeBy(3, TimeUnit.SECONDS); stored.values().size == 2 }
        stored.assertValueAt(1, "{\"level\":2}")
    }

    private fun start(): Config {
        FirebaseApp.initializeApp(app)
        Lifecycle.init(app)
        Analytics.registerConsumer(object : AnalyticsEventConsumer {
            override val name = "config-test"
            override fun onEvent(event: Event) {
                events.add(event)
            }
        })
        Identification.init(app)
        Consent.init(app)
        return Config.init(app)
    }

    /** Waits as [idleMainUntil], also running the due computation work (where analytics events go); fails on timeout. */
    private fun awaitMain(done: () -> Boolean) {
        idleMainUntil { retryClock.triggerActions(); done() }
        assertTrue("timed out", done())
    }
}
