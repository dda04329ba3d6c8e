package com.lorrafen.ads.analytics

import android.app.Application
import android.content.Context
import android.os.Looper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.abtest.AbTestApi
import com.lorrafen.ads.analytics.config.AnalyticsConfigImpl
import com.lorrafen.ads.analytics.di.AdsAnalyticsComponent
import com.lorrafen.ads.analytics.di.AnalyticsComponent
import com.lorrafen.ads.networks.mopub.MoPubWrapper
import com.lorrafen.ads.networks.mopub.config.MoPubConfig
import com.lorrafen.ads.safety.model.SafetyInfoImpl
import com.lorrafen.ads.settings.SettingsImpl
import com.lorrafen.ads.utils.AdApplicationTracker
import com.lorrafen.config.ConfigApi
import com.lorrafen.consent.Consent
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.RecordingAnalytics
import com.lorrafen.utils.TestSessions
import com.lorrafen.web.ConnectionManager
import com.google.gson.JsonDeserializer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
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
import java.lang.reflect.Type
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsAnalyticsModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val analytics = RecordingAnalytics()
    private val events = analytics.events
    private val holderState = ModuleHolderState(Lifecycle, Consent)

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        holderState.restore()
        RxJavaPlugins.reset()
    }

    private val sessions = TestSessions()
    private var now = 1_000_000_000L
    private val calendar = object : CalendarProvider {
        override fun nowTimestamp() = now
        override fun now(): Calendar = fromTimestamp(now)
        override fun fromTimestamp(timestamp: Long): Calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
    }

    /** As AdsManager builds it once consent is given. */
    private fun createController(settings: SettingsImpl): AnalyticsControllerExt {
        Lifecycle.init(app)
        Consent.init(app)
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

    /** As AdsManagerComponent builds it, over the common controller (the MoPub wrapper, config and A/B tests as their interfaces). */
    private fun createAdsController(settings: SettingsImpl, revenue: Observable<Double>, averageTime: Long) =
        AdsAnalyticsComponent.create(
            context = app,
            calendar = calendar,
            analytics = analytics,
            sessionTracker = sessions,
            configApi = object : ConfigApi {
                override val isUpdatedOnSession = true
                override fun <T> asConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>) = Observable.never<T>()
                override fun <T> asLanviTecConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>) = Observable.never<T>()
                override fun saveConfig(config: String) = Unit
            },
            moPubWrapper = object : MoPubWrapper {
                override lateinit var config: MoPubConfig
                override val initCompletable = Completable.never()
                override val isInitialized = false
                override fun isRetryAllowed(adUnit: String) = true
            },
            abTestApi = object : AbTestApi {
                override fun applyAbGroup(testName: String, groupName: String) = Unit
                override fun getAllAbTests() = Observable.never<Map<String, String>>()
                override fun getActiveAbTests() = Observable.never<Map<String, String>>()
                override fun getAbTestGroup(testGroup: String) = Observable.never<String>()
            },
            settings = settings,
            revenueObservable = revenue,
            initialConfig = AnalyticsConfigImpl(averageTime, Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE),
            analyticsController = createController(settings)
        )

    @Test
    fun revenueOfADayIsSentOnTheFirstSessionStartAfterIt() {
        val revenue = PublishSubject.create<Double>()
        createAdsController(SettingsImpl(app), revenue, Long.MAX_VALUE)
        revenue.onNext(0.5)
        revenue.onNext(0.25)
        sessions.state.onNext(101)
        assertTrue(events.none { it.name == "ad_revenue_24h" })

        now += TimeUnit.HOURS.toMillis(24)
        sessions.state.onNext(102)
        sessions.state.onNext(101)
        assertEquals(0.75, events.single { it.name == "ad_revenue_24h" }.data.getDouble("revenue"), 1e-9)

        // The next day starts empty: a day without revenue sends nothing.
        now += TimeUnit.HOURS.toMillis(24)
        sessions.state.onNext(102)
        sessions.state.onNext(101)
        assertEquals(1, events.count { it.name == "ad_revenue_24h" })
    }

    @Test
    fun averageTimeGoalIsSentOnceWithTheTargetOfTheCurrentConfig() {
        val settings = SettingsImpl(app)
        settings.spentTimeSeconds = 600L
        val controller = createAdsController(settings, Observable.never(), 1000L)
        sessions.state.onNext(102)
        assertTrue(events.none { it.name == "ad_fire_avg_time_7d" })

        controller.config = AnalyticsConfigImpl(500L, Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
        sessions.state.onNext(101)
        sessions.state.onNext(102)
        sessions.state.onNext(101)
        sessions.state.onNext(102)
        assertEquals(500L, events.single { it.name == "ad_fire_avg_time_7d" }.data.getLong("n"))

        // Past the first 7 days after install no goal is sent.
        settings.newInstallTimestamp = now - TimeUnit.DAYS.toMillis(8)
        controller.config = AnalyticsConfigImpl(100L, 1, 1, 1)
        sessions.state.onNext(101)
        sessions.state.onNext(102)
        assertEquals(1, events.count { it.name.startsWith("ad_fire_avg") })
    }
}
