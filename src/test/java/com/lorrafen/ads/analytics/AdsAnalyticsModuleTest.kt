package com.lorrafen.ads.analytics

import android.app.Application
import android.content.Context
import android.os.Looper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.di.AnalyticsComponent
import com.lorrafen.ads.safety.model.SafetyInfoImpl
import com.lorrafen.ads.settings.SettingsImpl
import com.lorrafen.ads.utils.AdApplicationTracker
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent.Consent
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.TestSessions
import com.lorrafen.web.ConnectionManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsAnalyticsModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<Event>()
    private val holderState = ModuleHolderState(Lifecycle, Consent)
    private val analytics = object : AnalyticsEventConsumer {
        override val name = "test"
        override fun onEvent(event: Event) {
            events += event
        }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        holderState.restore()
        RxJavaPlugins.reset()
    }

    /** As AdsManager builds it once consent is given. */
    private fun createController(settings: SettingsImpl): AnalyticsControllerExt {
        Lifecycle.init(app)
        Consent.init(app)
        val sessions = TestSessions()
        return AnalyticsComponent.create(
            context = app,
            calendar = CalendarProviderImpl(),
            analytics = analytics,
            activityTracker = Lifecycle.asActivityTracker(),
            sessionTracker = sessions,
            applicationTracker = AdApplicationTracker(app, sessions),
            settings = settings,
            connectionManager = ConnectionManager.getInstance(app),
            consentApi = Consent.getInstance(),
            showingAdDataProviders = emptyList(),
            loadedAdDataProvider = LoadedAdDataProviderProxy()
        )
    }

    @Test
    fun runThatEndedInTheForegroundIsLoggedAsACrashWithTheLastLoadedAd() {
        val settings = SettingsImpl(app)
        settings.saveCrashInfo(SafetyInfoImpl(StubImpressionIdImpl("imp-1"), AdType.INTERSTITIAL, "cr-7", AdNetwork.ADMOB))
        settings.setSessionInterrupted(true)

        val controller = createController(settings)

        val crash = events.single { it.name == "ad_crash" }.data
        assertEquals("imp-1", crash.getString("impression_id"))
        assertEquals("interstitial", crash.getString("type"))
        assertEquals("admob", crash.getString("networkName"))
        assertEquals("cr-7", crash.getString("creativeId"))
        assertEquals(0L, controller.getLastCrashTimeInterval())
        assertEquals(-1L, controller.getLastAnrTimeInterval())
        // The crash info is read once; the background app now marks the run as not interrupted.
        assertNull(settings.extractCrashInfo())
        assertFalse(settings.extractSessionInterrupted())
    }

    @Test
    fun runThatEndedInTheBackgroundLogsNoCrash() {
        val controller = createController(SettingsImpl(app))

        assertTrue(events.none { it.name == "ad_crash" })
        assertEquals(-1L, controller.getLastCrashTimeInterval())
    }

    @Test
    fun timeOnAScreenIsLoggedWhenTheGameShowsTheNextOne() {
        val controller = createController(SettingsImpl(app))

        controller.handleNewScreen("menu")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        controller.handleNewScreen("level")
        // A repeat of the shown screen and a stay of a second or less log nothing.
        controller.handleNewScreen("level")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        controller.handleNewScreen("menu")

        val screenTime = events.single { it.name == "ad_screen_time" }.data
        assertEquals("menu", screenTime.getString("screen"))
        assertTrue(screenTime.getString("time_1s")!!.isNotEmpty())
    }

    @Test
    fun oldSettingsFilesAreMovedIntoTheSettingsOnce() {
        app.getSharedPreferences("com.lorrafen.ads.ANALYTICS_SETTINGS", Context.MODE_PRIVATE).edit()
            .putLong("spent_time", 120L).putInt("KEY_SESSION_TO_SEND", 4).putString("KEY_CURRENT_GROUP", "b")
            .commit()
        app.getSharedPreferences("com.lorrafen.ads.EVENTS_SETTINGS", Context.MODE_PRIVATE).edit()
            .putBoolean("ad_fire_avg_time_7d", true).putBoolean("ad_fire_avg_click_7d", false)
            .commit()

        val settings = SettingsImpl(app)

        assertEquals(120L, settings.spentTimeSeconds)
        assertEquals(4, settings.abTestWaterfallSessionToSend)
        assertEquals("b", settings.abTestWaterfallCurrentGroup)
        assertTrue(settings.isEventSent("ad_fire_avg_time_7d"))
        assertFalse(settings.isEventSent("ad_fire_avg_click_7d"))
        assertTrue(app.getSharedPreferences("com.lorrafen.ads.ANALYTICS_SETTINGS", Context.MODE_PRIVATE).all.isEmpty())

        // A second start finds the old files empty and keeps what the settings hold now.
        settings.spentTimeSeconds = 300L
        assertEquals(300L, SettingsImpl(app).spentTimeSeconds)
    }
}
