package com.lorrafen.ads.controller

import android.app.Activity
import android.app.Application
import ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdStatsImpl
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.analytics.utils.ImpressionIdHolderImpl
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.BidManagerImpl
import com.lorrafen.ads.bid.analytics.BidLoggerImpl
import com.lorrafen.ads.bid.config.PreBidConfigImpl
import com.lorrafen.ads.bid.di.BidControllerDiImpl
import com.lorrafen.ads.bid.di.BidManagerDi
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptLoggerImpl
import com.lorrafen.ads.controller.interstitial.InterstitialCallback
import com.lorrafen.ads.controller.interstitial.InterstitialCallbackController
import com.lorrafen.ads.controller.interstitial.InterstitialControllerImpl
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialControllerLoggerImpl
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialLoggerImpl
import com.lorrafen.ads.controller.interstitial.analytics.di.InterstitialLoggerDiImpl
import com.lorrafen.ads.controller.interstitial.config.InterstitialConfigImpl
import com.lorrafen.ads.controller.interstitial.di.InterstitialControllerDi
import com.lorrafen.ads.controller.interstitial.log.InterstitialLog
import com.lorrafen.ads.controller.utils.AdControllerToggleImpl
import com.lorrafen.ads.controller.utils.AdRetryTimeoutImpl
import com.lorrafen.ads.mediator.MediatorInterstitialManager
import com.lorrafen.ads.networks.mopub.mediator.interstitial.InterstitialProviderResult
import com.lorrafen.ads.postbid.PostBidAdapterFactory
import com.lorrafen.ads.postbid.config.PostBidConfigImpl
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidAdapter
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidManagerImpl
import com.lorrafen.ads.settings.SettingsImpl
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.NoCommonInfo
import com.lorrafen.utils.RecordingAnalytics
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.web.ConnectionManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The interstitial controller as its component joins it, with the mediator's interstitial part
 * answering from a test network: load cycle, show by placement, the game's callbacks, the delay
 * rules and their analytics events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialControllerModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val calendar = CalendarProviderImpl()
    private val analytics = RecordingAnalytics()
    private val events = analytics.events
    private val commonInfo = NoCommonInfo
    private val loggerDi = InterstitialLoggerDiImpl(SettingsImpl(app), calendar, analytics, commonInfo)

    /** The network's ad: moved on by the test as its SDK's callbacks would. */
    private inner class NetworkAd(impressionId: ImpressionId) : InterstitialImpl(
        ImpressionDataImpl(AdType.INTERSTITIAL, impressionId, 0.002, 0, calendar.nowTimestamp(), AdNetwork.ADMOB, "unit"),
        InterstitialLoggerImpl(
            ImpressionDataImpl(AdType.INTERSTITIAL, impressionId, 0.002, 0, calendar.nowTimestamp(), AdNetwork.ADMOB, "unit"),
            loggerDi
        )
    ) {
        fun open() = attemptStateTransition(3)
        fun close() = attemptStateTransition(6)
    }

    private val loaded = mutableListOf<NetworkAd>()
    private var fill = true

    private val mediator = object : MediatorInterstitialManager {
        override val initCompletable: Completable = Completable.complete()
        override val isInitialized = true
        override fun isReady(adType: AdType) = true
        override fun loadInterstitial(activity: Activity, impressionId: ImpressionId, bid: Bid?): Single<InterstitialProviderResult> =
            Single.fromCallable {
                if (fill) InterstitialProviderResult.Success(NetworkAd(impressionId).also { loaded += it })
                else InterstitialProviderResult.Fail("no_fill")
            }
    }

    private val callbacks = mutableListOf<Int>()
    private val holderState = ModuleHolderState(Lifecycle)
    private lateinit var controller: InterstitialControllerImpl

    @Before
    fun setUp() {
        // The trackers of the lifecycle module, which the ads' state fixes also read.
        val lifecycle = Lifecycle.init(app)
        val activityTracker = lifecycle.activityTracker
        val applicationTracker = lifecycle.applicationTracker
        val connectionManager = ConnectionManager.getInstance(app)
        Robolectric.buildActivity(Activity::class.java).setup()

        val config = InterstitialConfigImpl(
            isEnabled = true,
            showWithoutConnection = false,
            retryStrategy = listOf(60_000L),
            placements = setOf("level_end"),
            delay = 30_000,
            rewardedDelay = 0,
            shouldWaitPostBid = false,
            preBidConfig = PreBidConfigImpl(false, 0.01f, emptyMap()),
            postBidConfig = PostBidConfigImpl(false, 1_000, 0.0, 0.0)
        )
        val noAdapters = object : BidAdapterFactory { override val adapters = emptyList<com.lorrafen.ads.bid.provider.BidAdapterApi>() }
        val noPostBid = object : PostBidAdapterFactory<InterstitialPostBidAdapter> { override val adapters = emptySet<InterstitialPostBidAdapter>() }
        // As AdsManagerComponent does: AdStats reads the controller's callbacks through a proxy.
        val interstitialProxy = PublishSubject.create<Int>()
        controller = InterstitialControllerImpl(
            InterstitialControllerDi(
                toggle = AdControllerToggleImpl(serverEnabled = config.isEnabled, log = InterstitialLog),
                impressionIdHolder = ImpressionIdHolderImpl(InterstitialLog),
                retryTimeout = AdRetryTimeoutImpl(config.retryStrategy, connectionManager, applicationTracker),
                initialConfig = config,
                mediatorInterstitialManager = mediator,
                postBidManager = InterstitialPostBidManagerImpl(noPostBid, config.postBidConfig),
                logger = InterstitialControllerLoggerImpl(ControllerAttemptLoggerImpl(analytics), loggerDi),
                adStats = AdStatsImpl(interstitialProxy, PublishSubject.create(), calendar),
                callback = InterstitialCallbackController(),
                preBidManager = BidManagerImpl(
                    BidManagerDi(config.preBidConfig, AdType.INTERSTITIAL, BidControllerDiImpl(app, BidLoggerImpl(analytics), noAdapters, calendar))
                ),
                calendar = calendar,
                applicationTracker = applicationTracker,
                activityTracker = activityTracker,
                connectionManager = connectionManager
            )
        )
        controller.asInterstitialObservable().subscribe(interstitialProxy)
        controller.asInterstitialObservable().subscribe { callbacks += it }
    }

    @After
    fun tearDown() = holderState.restore()

    private fun names() = events.map { it.name }

    @Test
    fun anEnabledControllerLoadsShowsAndReportsTheAdsStatesToTheGame() {
        assertFalse(controller.isInterstitialCached("level_end"))

        controller.enableInterstitial()
        idleMainUntil { controller.isInterstitialCached("level_end") && "ad_interstitial_cached" in names() }
        assertTrue("ad_interstitial_request" in names())
        assertTrue("ad_attempt_controller" in names())

        assertTrue(controller.showInterstitial("level_end"))
        val ad = loaded.single()
        assertTrue(ad.open())
        idleMainUntil { InterstitialCallback.SHOWN in callbacks }
        assertEquals(0.002, controller.currentlyShowingAdData!!.revenue, 0.0)
        assertTrue(ad.close())
        idleMainUntil { InterstitialCallback.CLOSED in callbacks && loaded.size == 2 }

        assertEquals(
            // Between the closed ad and the next one the game sees IDLE: nothing is cached.
            listOf(InterstitialCallback.IDLE, InterstitialCallback.CACHED, InterstitialCallback.SHOWN, InterstitialCallback.CLOSED, InterstitialCallback.IDLE, InterstitialCallback.CACHED),
            callbacks.distinctUntilChangedList()
        )
        assertTrue(names().containsAll(listOf("ad_interstitial_needed", "ad_interstitial_impression", "ad_interstitial_closed")))
        // The closed ad was destroyed and the next one is cached for the next show.
        assertTrue(controller.isInterstitialCached("level_end"))
    }

    @Test
    fun aShowIsRefusedByPlacementNoFillAndTheDelayAfterTheLastInterstitial() {
        // Disabled locally (the game has not enabled it): refused before anything is logged.
        assertFalse(controller.showInterstitial("level_end"))
        assertTrue(events.isEmpty())

        fill = false
        controller.enableInterstitial()
        idleMainUntil { "ad_interstitial_failed" in names() }
        assertFalse(controller.isInterstitialCached("level_end"))
        assertFalse(controller.showInterstitial("level_end"))
        assertEquals("no_fill", events.last { it.name == "ad_interstitial_needed_failed" }.data.getString("issue"))

        fill = true
        controller.disableInterstitial()
        controller.enableInterstitial()
        idleMainUntil { controller.isInterstitialCached("level_end") }
        assertFalse(controller.isInterstitialCached("main_menu"))
        assertFalse(controller.showInterstitial("main_menu"))
        assertEquals("placement_disabled", events.last { it.name == "ad_interstitial_needed_failed" }.data.getString("issue"))

        assertTrue(controller.showInterstitial("level_end"))
        loaded.last().open()
        loaded.last().close()
        idleMainUntil { controller.isInterstitialCached("level_end") && loaded.size == 2 }
        // Closed just now, under the 30 s delay.
        assertFalse(controller.showInterstitial("level_end"))
        assertEquals("inter_time", events.last().data.getString("reason"))
        assertEquals("ad_interstitial_limited", events.last().name)
    }

    private fun List<Int>.distinctUntilChangedList() = filterIndexed { i, v -> i == 0 || this[i - 1] != v }
}
