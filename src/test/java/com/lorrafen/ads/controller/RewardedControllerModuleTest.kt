package com.lorrafen.ads.controller

import android.app.Activity
import android.app.Application
import ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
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
import com.lorrafen.ads.controller.rewarded.RewardedCallback
import com.lorrafen.ads.controller.rewarded.RewardedCallbackController
import com.lorrafen.ads.controller.rewarded.RewardedControllerImpl
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.ads.controller.rewarded.analytics.RewardedControllerLoggerImpl
import com.lorrafen.ads.controller.rewarded.analytics.RewardedLoggerImpl
import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDiImpl
import com.lorrafen.ads.controller.rewarded.config.RewardedConfigImpl
import com.lorrafen.ads.controller.rewarded.di.RewardedControllerDi
import com.lorrafen.ads.controller.rewarded.log.RewardedLog
import com.lorrafen.ads.lanvitec.LanviTecManagerImpl
import com.lorrafen.ads.lanvitec.di.LanviTecManagerDi
import com.lorrafen.ads.lanvitec.rewarded.LanviTecProviderImpl
import com.lorrafen.ads.lanvitec.rewarded.di.LanviTecRewardedProviderDi
import com.lorrafen.ads.networks.mopub.mediator.rewarded.di.RewardedProviderDiImpl
import com.lorrafen.lanvitec.LanviTecApi
import com.lorrafen.ads.controller.utils.AdControllerToggleImpl
import com.lorrafen.ads.controller.utils.AdRetryTimeoutImpl
import com.lorrafen.ads.mediator.MediatorRewardedManager
import com.lorrafen.ads.networks.mopub.mediator.rewarded.RewardedProviderResult
import com.lorrafen.ads.postbid.PostBidAdapterFactory
import com.lorrafen.ads.postbid.config.PostBidConfigImpl
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidAdapter
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidManagerImpl
import com.lorrafen.ads.settings.SettingsImpl
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.NoCommonInfo
import com.lorrafen.utils.RecordingAnalytics
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.web.ConnectionManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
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
 * The rewarded controller as its component joins it, with the mediator's rewarded part answering
 * from a test network: load cycle, show, the reward (completion) reported to the game, and the
 * auto-completion of a long play closed without the network's reward.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardedControllerModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val calendar = CalendarProviderImpl()
    private val analytics = RecordingAnalytics()
    private val events = analytics.events
    private val commonInfo = NoCommonInfo
    private val loggerDi = RewardedLoggerDiImpl(SettingsImpl(app), calendar, analytics, commonInfo)
    private val holderState = ModuleHolderState(Lifecycle)
    private lateinit var lifecycle: Lifecycle

    /** The network's ad: moved on by the test as its SDK's callbacks would. */
    private inner class NetworkAd(impressionId: ImpressionId, data: ImpressionDataImpl = impressionData(impressionId)) :
        RewardedImpl(data, RewardedLoggerImpl(data, loggerDi), lifecycle.sessionTracker) {
        fun play() = attemptStateTransition(3)
        fun reward() = attemptStateTransition(6)
        fun close() = attemptStateTransition(7)
    }

    private var network: AdNetwork = AdNetwork.ADMOB

    private fun impressionData(impressionId: ImpressionId) =
        ImpressionDataImpl(AdType.REWARDED, impressionId, 0.01, 0, calendar.nowTimestamp(), network, "unit")

    private val loaded = mutableListOf<NetworkAd>()
    /** Whether the network fills a load. */
    private var fill = true

    private val mediator = object : MediatorRewardedManager {
        override val initCompletable: Completable = Completable.complete()
        override val isInitialized = true
        override fun isReady(adType: AdType) = true
        override fun loadRewarded(activity: Activity, impressionId: ImpressionId, bid: Bid?): Single<RewardedProviderResult> =
            Single.fromCallable {
                if (fill) RewardedProviderResult.Success(NetworkAd(impressionId).also { loaded += it }) else RewardedProviderResult.Fail("no fill")
            }
    }

    /** The cross promo module: a rewarded campaign is ready while [promoReady]; its screen reports [promoStates]. */
    private var promoReady = false
    private val promoStates = PublishSubject.create<Int>()
    private val promoShows = mutableListOf<Activity>()
    private val promo = object : LanviTecApi {
        override val isRewardedReadyToShow get() = promoReady
        override fun asLanviTecObservable(): Observable<Int> = Observable.never()
        override fun asLanviTecRewardedObservable(): Observable<Int> = promoStates
        override fun show(activity: Activity) = false
        override fun showRewarded(activity: Activity) = promoShows.add(activity)
    }

    private val callbacks = mutableListOf<Int>()
    private lateinit var controller: RewardedControllerImpl

    @Before
    fun setUp() {
        lifecycle = Lifecycle.init(app)
        val connectionManager = ConnectionManager.getInstance(app)
        Robolectric.buildActivity(Activity::class.java).setup()

        val config = RewardedConfigImpl(
            isEnabled = true,
            showWithoutConnection = false,
            retryStrategy = listOf(60_000L),
            placements = setOf("extra_life"),
            shouldWaitPostBid = false,
            preBidConfig = PreBidConfigImpl(false, 0.01f, emptyMap()),
            postBidConfig = PostBidConfigImpl(false, 1_000, 0.0, 0.0)
        )
        val noAdapters = object : BidAdapterFactory { override val adapters = emptyList<com.lorrafen.ads.bid.provider.BidAdapterApi>() }
        val noPostBid = object : PostBidAdapterFactory<RewardedPostBidAdapter> { override val adapters = emptySet<RewardedPostBidAdapter>() }
        controller = RewardedControllerImpl(
            RewardedControllerDi(
                toggle = AdControllerToggleImpl(serverEnabled = config.isEnabled, log = RewardedLog),
                impressionIdHolder = ImpressionIdHolderImpl(RewardedLog),
                retryTimeout = AdRetryTimeoutImpl(config.retryStrategy, connectionManager, lifecycle.applicationTracker),
                initialConfig = config,
                mediatorRewardedManager = mediator,
                postBidManager = RewardedPostBidManagerImpl(noPostBid, config.postBidConfig),
                // As LanviTecManagerComponent builds it, over the module above.
                lanviTecRewardedManager = LanviTecManagerImpl(LanviTecManagerDi(LanviTecProviderImpl(LanviTecRewardedProviderDi(
                    promo,
                    RewardedProviderDiImpl(connectionManager, lifecycle.activityTracker, lifecycle.sessionTracker, lifecycle.applicationTracker, loggerDi)
                )))),
                logger = RewardedControllerLoggerImpl(ControllerAttemptLoggerImpl(analytics), loggerDi),
                callback = RewardedCallbackController(),
                preBidManager = BidManagerImpl(
                    BidManagerDi(config.preBidConfig, AdType.REWARDED, BidControllerDiImpl(app, BidLoggerImpl(analytics), noAdapters, calendar))
                ),
                connectionManager = connectionManager,
                calendar = calendar,
                activityTracker = lifecycle.activityTracker,
                applicationTracker = lifecycle.applicationTracker
            )
        )
        controller.asRewardedObservable().subscribe { callbacks += it }
    }

    @After
    fun tearDown() = holderState.restore()

    private fun names() = events.map { it.name }

    @Test
    fun aShownRewardedAdReportsItsRewardToTheGame() {
        assertFalse(controller.showRewardedVideo("extra_life"))
        controller.enableRewardedVideo()
        idleMainUntil { controller.isRewardedVideoCached("extra_life") && "ad_rewarded_cached" in names() }
        assertFalse(controller.isRewardedVideoCached("shop"))

        assertTrue(controller.showRewardedVideo("extra_life"))
        val ad = loaded.single()
        assertTrue(ad.play())
        assertTrue(ad.reward())
        assertTrue(ad.close())
        idleMainUntil { RewardedCallback.CLOSED in callbacks && loaded.size == 2 }

        assertEquals(
            listOf(RewardedCallback.CACHED, RewardedCallback.SHOWN, RewardedCallback.COMPLETED, RewardedCallback.CLOSED),
            callbacks.filter { it != RewardedCallback.IDLE }.take(4)
        )
        assertTrue(names().containsAll(listOf("ad_rewarded_needed", "ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed")))
        assertEquals("extra_life", events.last { it.name == "ad_rewarded_finished" }.data.getString("placement"))
    }

    @Test
    fun withoutANetworkAdTheCrossPromoIsShownAndItsRewardReachesTheGame() {
        fill = false
        promoReady = true
        controller.enableRewardedVideo()
        // The load cycle makes the cross promo ready at its start.
        idleMainUntil { controller.isRewardedPromoCached() }
        assertFalse(controller.isRewardedAdCached())
        assertTrue(controller.isRewardedVideoCached("extra_life"))

        assertTrue(controller.showRewardedVideo("extra_life"))
        assertEquals(1, promoShows.size)
        // The cross promo's screen: impression, reward, close.
        promoStates.onNext(101)
        promoStates.onNext(103)
        promoStates.onNext(102)
        idleMainUntil { RewardedCallback.CLOSED in callbacks }
        assertEquals(
            listOf(RewardedCallback.SHOWN, RewardedCallback.COMPLETED, RewardedCallback.CLOSED),
            callbacks.filter { it == RewardedCallback.SHOWN || it == RewardedCallback.COMPLETED || it == RewardedCallback.CLOSED }
        )
        assertFalse(controller.isRewardedPromoCached())
    }

    @Test
    fun aLongPlayClosedWithoutTheRewardCountsAsCompletedOnlyOutsideTheListedNetworks() {
        controller.enableRewardedVideo()
        idleMainUntil { controller.isRewardedVideoCached("extra_life") }

        // AdMob reports its reward itself: a close after 15 s of play is a close.
        assertTrue(controller.showRewardedVideo("extra_life"))
        loaded.last().play()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        network = AdNetwork.BIDMACHINE
        loaded.last().close()
        idleMainUntil { loaded.size == 2 && controller.isRewardedVideoCached("extra_life") }
        assertFalse(RewardedCallback.COMPLETED in callbacks)

        // Another network's close after 15 s of play counts as completed before the close.
        assertTrue(controller.showRewardedVideo("extra_life"))
        loaded.last().play()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        loaded.last().close()
        idleMainUntil { loaded.size == 3 }
        assertEquals(
            listOf(RewardedCallback.COMPLETED, RewardedCallback.CLOSED),
            callbacks.filter { it == RewardedCallback.COMPLETED || it == RewardedCallback.CLOSED }.takeLast(2)
        )
    }
}
