package com.lorrafen.ads.networks

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.google.gson.JsonParser
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionIdImpl
import com.lorrafen.ads.config.AdsConfigDeserializer
import com.lorrafen.ads.config.mapper.AdsConfigMapper
import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.controller.interstitial.analytics.di.InterstitialLoggerDiImpl
import com.lorrafen.ads.controller.rewarded.Rewarded
import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDiImpl
import com.lorrafen.ads.networks.admob.AdMobWrapperImpl
import com.lorrafen.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidAdapter
import com.lorrafen.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidProvider
import com.lorrafen.ads.networks.admob.postbid.interstitial.di.AdMobInterstitialPostBidAdapterDi
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapperImpl
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.BidMachineInterstitialPostBidAdapter
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.di.BidMachineInterstitialPostBidAdapterDi
import com.lorrafen.ads.networks.bidmachine.postbid.rewarded.BidMachineRewardedPostBidAdapter
import com.lorrafen.ads.networks.bidmachine.postbid.rewarded.BidMachineRewardedPostBidProvider
import com.lorrafen.ads.networks.bidmachine.postbid.rewarded.di.BidMachineRewardedPostBidAdapterDi
import com.lorrafen.ads.networks.mopub.mediator.interstitial.di.InterstitialProviderDiImpl
import com.lorrafen.ads.networks.mopub.mediator.rewarded.di.RewardedProviderDiImpl
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidParams
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidParams
import com.lorrafen.ads.settings.SettingsImpl
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.awaitOnMain
import com.lorrafen.web.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ads.StandInAdActivity

/**
 * The post-bid interstitial adapters as the interstitial component joins them, on the ads config's
 * post-bid part: the ad SDK stand-ins fill a request for an ad unit (BidMachine at the floor) with a
 * placeholder ad that shows on the placeholder screen and reports to the ad's state and analytics;
 * an empty ad unit gets no fill.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkPostBidModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val holderState = ModuleHolderState(Lifecycle)
    private val events = mutableListOf<Event>()

    private val config = AdsConfigMapper().map(
        AdsConfigDeserializer().deserialize(
            JsonParser.parseString(
                """{"ads":{"enabled":1,"interstitial":{"postbid":{"enabled":1,"networks":["bidmachine","admob"]}},
                   "rewarded":{"postbid":{"enabled":1,"networks":["bidmachine"]}},
                   "networks":{"admob":{"postbid":{"inter_adunits":{"1000":"unit-1","2000":""}}}}}}"""
            ), null, null
        )
    )

    private val analytics = object : AnalyticsEventConsumer {
        override val name = "test"
        override fun onEvent(event: Event) { events += event }
    }
    private val commonInfo = object : AnalyticsInfoProvider {
        override fun attachToEvent(eventBuilder: Event.Builder) = Unit
    }

    // The trackers of the lifecycle module, which the ads' state fixes also read.
    private val lifecycle by lazy { Lifecycle.init(app) }

    private val providerDi by lazy {
        InterstitialProviderDiImpl(
            connectionManager = ConnectionManager.getInstance(app),
            activityTracker = lifecycle.activityTracker,
            sessionTracker = lifecycle.sessionTracker,
            applicationTracker = lifecycle.applicationTracker,
            loggerDi = InterstitialLoggerDiImpl(SettingsImpl(app), CalendarProviderImpl(), analytics, commonInfo)
        )
    }

    @After
    fun tearDown() {
        holderState.restore()
    }

    @Test
    fun bidMachineLoadsAnAdAtTheFloorThatShowsAndReportsItsEvents() {
        val provider = BidMachineInterstitialPostBidProvider(BidMachineWrapperImpl(config.bidMachineConfig, app))
        val adapter = BidMachineInterstitialPostBidAdapter(BidMachineInterstitialPostBidAdapterDi(provider, providerDi))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = InterstitialPostBidParams(activity, ImpressionIdImpl(), 0.002)

        @Suppress("UNCHECKED_CAST")
        val loaded = awaitOnMain(adapter.load(params).test()) as PostBidRequestResult.Success<Interstitial>
        assertEquals(AdNetwork.BIDMACHINE_POSTBID, loaded.adNetwork)
        assertEquals(0.002, loaded.price, 1e-9)
        val states = mutableListOf<Int>()
        loaded.ad.observable.subscribe { states += it }

        assertTrue(loaded.ad.show("level_end"))
        val screen = Robolectric.buildActivity(StandInAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val close = screen.get().findViewById<android.view.View>(android.R.id.closeButton)
        (close.parent as ViewGroup).getChildAt(0).performClick()
        close.performClick()
        screen.pause().stop().destroy()

        assertEquals(listOf(0, 2, 3, 5, 6), states)
        assertEquals(
            listOf("ad_interstitial_impression", "ad_interstitial_click", "ad_interstitial_closed"),
            events.map { it.name }.filter { it.startsWith("ad_interstitial_") }
        )
    }

    @Test
    fun adMobFillsAtTheConfiguredAdUnitAndAnEmptyAdUnitGetsNoFill() {
        val provider = AdMobInterstitialPostBidProvider(AdMobWrapperImpl(app, config.adMobConfig))
        val adapter = AdMobInterstitialPostBidAdapter(AdMobInterstitialPostBidAdapterDi(provider, providerDi))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        @Suppress("UNCHECKED_CAST")
        val loaded = awaitOnMain(adapter.load(InterstitialPostBidParams(activity, ImpressionIdImpl(), 0.5)).test())
            as PostBidRequestResult.Success<Interstitial>
        assertEquals(1.0, loaded.price, 1e-9)
        assertTrue(loaded.ad.show("level_end"))
        assertEquals(StandInAdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        assertEquals(
            PostBidRequestResult.Fail(AdNetwork.ADMOB_POSTBID, "No ads found."),
            awaitOnMain(adapter.load(InterstitialPostBidParams(activity, ImpressionIdImpl(), 1.5)).test())
        )
        assertEquals(
            PostBidRequestResult.Fail(AdNetwork.ADMOB_POSTBID, "Unable to serve ad due to missing adUnit."),
            awaitOnMain(adapter.load(InterstitialPostBidParams(activity, ImpressionIdImpl(), 2.5)).test())
        )
    }

    @Test
    fun bidMachineRewardedAdRewardsWhenWatchedToItsClose() {
        val rewardedDi = RewardedProviderDiImpl(
            connectionManager = ConnectionManager.getInstance(app),
            activityTracker = lifecycle.activityTracker,
            sessionTracker = lifecycle.sessionTracker,
            applicationTracker = lifecycle.applicationTracker,
            rewardedLoggerDi = RewardedLoggerDiImpl(SettingsImpl(app), CalendarProviderImpl(), analytics, commonInfo)
        )
        val provider = BidMachineRewardedPostBidProvider(BidMachineWrapperImpl(config.bidMachineConfig, app))
        val adapter = BidMachineRewardedPostBidAdapter(BidMachineRewardedPostBidAdapterDi(provider, rewardedDi))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        @Suppress("UNCHECKED_CAST")
        val loaded = awaitOnMain(adapter.load(RewardedPostBidParams(activity, ImpressionIdImpl(), 0.004)).test())
            as PostBidRequestResult.Success<Rewarded>
        assertEquals(0.004, loaded.price, 1e-9)
        val states = mutableListOf<Int>()
        loaded.ad.observable.subscribe { states += it }

        assertTrue(loaded.ad.show("bonus", activity))
        val screen = Robolectric.buildActivity(StandInAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        screen.get().findViewById<android.view.View>(android.R.id.closeButton).performClick()
        screen.pause().stop().destroy()

        assertEquals(listOf(0, 2, 3, 6, 7), states)
        assertEquals(
            listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"),
            events.map { it.name }.filter { it.startsWith("ad_rewarded_") }
        )
    }
}
