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
import com.lorrafen.ads.networks.admob.AdMobWrapperImpl
import com.lorrafen.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidAdapter
import com.lorrafen.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidProvider
import com.lorrafen.ads.networks.admob.postbid.interstitial.di.AdMobInterstitialPostBidAdapterDi
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapperImpl
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.BidMachineInterstitialPostBidAdapter
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.di.BidMachineInterstitialPostBidAdapterDi
import com.lorrafen.ads.networks.mopub.mediator.interstitial.di.InterstitialProviderDiImpl
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidParams
import com.lorrafen.ads.settings.SettingsImpl
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.awaitOnMain
import com.lorrafen.web.ConnectionManager
import io.bidmachine.BidMachine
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
 * post-bid part: the ad SDK stand-ins answer no fill, BidMachine's test mode a test ad at the floor
 * that shows on the placeholder screen and reports to the interstitial's state and analytics.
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
                   "networks":{"admob":{"postbid":{"inter_adunits":{"1000":"unit-1"}}}}}}"""
            ), null, null
        )
    )

    private val providerDi by lazy {
        // The trackers of the lifecycle module, which the ads' state fixes also read.
        val lifecycle = Lifecycle.init(app)
        val analytics = object : AnalyticsEventConsumer {
            override val name = "test"
            override fun onEvent(event: Event) { events += event }
        }
        val commonInfo = object : AnalyticsInfoProvider {
            override fun attachToEvent(eventBuilder: Event.Builder) = Unit
        }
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
        BidMachine.setTestMode(false)
        holderState.restore()
    }

    @Test
    fun bidMachineLoadsATestAdAtTheFloorThatShowsAndReportsItsEvents() {
        val provider = BidMachineInterstitialPostBidProvider(BidMachineWrapperImpl(config.bidMachineConfig, app))
        val adapter = BidMachineInterstitialPostBidAdapter(BidMachineInterstitialPostBidAdapterDi(provider, providerDi))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = InterstitialPostBidParams(activity, ImpressionIdImpl(), 0.002)

        assertEquals(
            PostBidRequestResult.Fail(AdNetwork.BIDMACHINE_POSTBID, "No content"),
            awaitOnMain(adapter.load(params).test())
        )

        BidMachine.setTestMode(true)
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
    fun adMobAnswersNoFillAtTheConfiguredAdUnit() {
        val provider = AdMobInterstitialPostBidProvider(AdMobWrapperImpl(app, config.adMobConfig))
        val adapter = AdMobInterstitialPostBidAdapter(AdMobInterstitialPostBidAdapterDi(provider, providerDi))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(
            PostBidRequestResult.Fail(AdNetwork.ADMOB_POSTBID, "No ads found."),
            awaitOnMain(adapter.load(InterstitialPostBidParams(activity, ImpressionIdImpl(), 0.5)).test())
        )
        assertEquals(
            PostBidRequestResult.Fail(AdNetwork.ADMOB_POSTBID, "Unable to serve ad due to missing adUnit."),
            awaitOnMain(adapter.load(InterstitialPostBidParams(activity, ImpressionIdImpl(), 1.5)).test())
        )
    }
}
