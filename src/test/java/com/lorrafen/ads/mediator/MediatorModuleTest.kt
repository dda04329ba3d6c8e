package com.lorrafen.ads.mediator

import android.app.Activity
import android.app.Application
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.JsonParser
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.R
import com.lorrafen.ads.analytics.ImpressionIdImpl
import com.lorrafen.ads.config.AdsConfigDeserializer
import com.lorrafen.ads.config.mapper.AdsConfigMapper
import com.lorrafen.ads.controller.banner.BannerContainerImpl
import com.lorrafen.ads.controller.banner.BannerPosition
import com.lorrafen.ads.mediator.di.MediatorManagerComponent
import com.lorrafen.ads.networks.mopub.MoPubRewardedWrapperImpl
import com.lorrafen.ads.networks.mopub.MoPubWrapperImpl
import com.lorrafen.ads.networks.mopub.mediator.banner.BannerMediatorParams
import com.lorrafen.ads.networks.mopub.mediator.banner.BannerProviderResult
import com.lorrafen.ads.networks.mopub.mediator.interstitial.InterstitialProviderResult
import com.lorrafen.ads.networks.mopub.mediator.nativead.NativeAdMediatorParams
import com.lorrafen.ads.networks.mopub.mediator.nativead.NativeAdProviderResult
import com.lorrafen.ads.networks.mopub.mediator.rewarded.RewardedProviderResult
import com.lorrafen.ads.settings.SettingsImpl
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.NoCommonInfo
import com.lorrafen.utils.RecordingAnalytics
import com.lorrafen.utils.awaitOnMain
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.web.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.ads.StandInAdActivity

/**
 * The MoPub mediator as the ads component builds it, on the ads config's MoPub part, with the MoPub
 * stand-in: once MoPub is initialized each ad type loads at its ad unit, shows (full-screen ads on
 * the placeholder screen) and reports its events to the ad's state and analytics; an ad type
 * without an ad unit is not ready and gets no fill.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediatorModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val holderState = ModuleHolderState(Lifecycle)
    private val analytics = RecordingAnalytics()
    private val events = analytics.events
    private val commonInfo = NoCommonInfo

    @After
    fun tearDown() = holderState.restore()

    /** The mediator on [units] (the MoPub mediator's ad units), with MoPub initialized. */
    private fun mediator(units: String): MediatorManagerExt {
        val config = AdsConfigMapper().map(
            AdsConfigDeserializer().deserialize(
                JsonParser.parseString("""{"ads":{"enabled":1,"networks":{"mopub":{"mediator":{$units}}}}}"""), null, null
            )
        )
        val lifecycle = Lifecycle.init(app)
        val moPub = MoPubWrapperImpl(app, config.moPubConfig, lifecycle.activityTracker)
        val mediator = MediatorManagerComponent.create(
            app, config.mediatorConfig, moPub, MoPubRewardedWrapperImpl(moPub, lifecycle.activityTracker),
            analytics, SettingsImpl(app), CalendarProviderImpl(), commonInfo, ConnectionManager.getInstance(app),
            lifecycle.activityTracker, lifecycle.sessionTracker, lifecycle.applicationTracker
        )
        activity = Robolectric.buildActivity(Activity::class.java).setup()
        idleMainUntil { mediator.isInitialized }
        return mediator
    }

    private lateinit var activity: ActivityController<Activity>

    private val allUnits = """"banner_adunit":"b-unit","inter_adunit":"i-unit","rewarded_adunit":"r-unit","native_adunit":"n-unit""""

    /** Opens the placeholder screen the ad started, taps the ad, then closes it. */
    private fun clickAndClose() {
        val screen = Robolectric.buildActivity(StandInAdActivity::class.java, shadowOf(activity.get()).nextStartedActivity).setup()
        val close = screen.get().findViewById<View>(android.R.id.closeButton)
        (close.parent as ViewGroup).getChildAt(0).performClick()
        close.performClick()
        screen.pause().stop().destroy()
    }

    private fun names(prefix: String) = events.map { it.name }.filter { it.startsWith(prefix) }

    @Test
    fun anInterstitialLoadsAtItsAdUnitShowsAndReportsItsEvents() {
        val mediator = mediator(allUnits)
        assertTrue(mediator.isReady(AdType.INTERSTITIAL))

        val loaded = awaitOnMain(mediator.loadInterstitial(activity.get(), ImpressionIdImpl(), null).test())
            as InterstitialProviderResult.Success
        assertEquals(AdNetwork.MOPUB, loaded.interstitial.impressionData.network)
        assertEquals("i-unit", loaded.interstitial.impressionData.adUnit)
        val states = mutableListOf<Int>()
        loaded.interstitial.observable.subscribe { states += it }

        assertTrue(loaded.interstitial.show("level_end"))
        clickAndClose()

        assertEquals(listOf(0, 2, 3, 5, 6), states)
        assertEquals(listOf("ad_interstitial_impression", "ad_interstitial_click", "ad_interstitial_closed"), names("ad_interstitial_"))
    }

    @Test
    fun aRewardedVideoLoadsPlaysOnTheResumedActivityAndRewardsAtItsClose() {
        val mediator = mediator(allUnits)

        val loaded = awaitOnMain(mediator.loadRewarded(activity.get(), ImpressionIdImpl(), null).test())
            as RewardedProviderResult.Success
        val states = mutableListOf<Int>()
        loaded.rewarded.observable.subscribe { states += it }

        assertTrue(loaded.rewarded.show("extra_life", activity.get()))
        clickAndClose()
        idleMainUntil { 7 in states }

        assertEquals(listOf(0, 2, 3, 5, 6, 7), states)
        assertEquals(
            listOf("ad_rewarded_impression", "ad_rewarded_click", "ad_rewarded_finished", "ad_rewarded_closed"),
            names("ad_rewarded_")
        )
    }

    @Test
    fun aBannerLoadsIntoTheRegisteredContainerAndShowsThere() {
        val mediator = mediator(allUnits)
        val params = BannerMediatorParams(null, "main_menu")
        assertEquals(BannerProviderResult.Error("Not registered."), awaitOnMain(mediator.load(ImpressionIdImpl(), params).test()))

        val root = activity.get().findViewById<FrameLayout>(android.R.id.content)
        // The game names the edge by its key, as AdsPlugin.ShowBanner passes it on.
        mediator.register(BannerContainerImpl(root, 150, 0, BannerPosition.fromString("top")))
        val loaded = awaitOnMain(mediator.load(ImpressionIdImpl(), params).test()) as BannerProviderResult.Loaded
        assertEquals("b-unit", loaded.banner.impressionData.adUnit)

        assertTrue(loaded.banner.show())
        val strip = root.getChildAt(root.childCount - 1) as ViewGroup
        assertEquals(Gravity.TOP, (strip.layoutParams as FrameLayout.LayoutParams).gravity and Gravity.VERTICAL_GRAVITY_MASK)
        val view = strip.getChildAt(0)
        assertEquals(View.VISIBLE, view.visibility)
        view.performClick()
        assertEquals(listOf("ad_banner_impression", "ad_banner_click"), names("ad_banner_"))

        loaded.banner.destroy()
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun aNativeAdLoadsAndShowsInTheTemplateLayout() {
        val mediator = mediator(allUnits)

        val loaded = awaitOnMain(mediator.loadNativeAd(ImpressionIdImpl(), NativeAdMediatorParams(1, null, "shop")).test())
            as NativeAdProviderResult.Loaded
        val container = FrameLayout(activity.get())
        activity.get().setContentView(container)

        assertTrue(loaded.nativeAd.show(R.layout.easy_nativead_template_complete, container))
        idleMainUntil { "ad_native_impression" in names("ad_native_") }
        assertEquals("MoPub", container.findViewById<TextView>(R.id.easyNativeTitle).text.toString())
        assertTrue(container.findViewById<View>(R.id.easyNativeIcon) != null)
        container.getChildAt(0).performClick()
        assertEquals(listOf("ad_native_impression", "ad_native_click"), names("ad_native_"))
    }

    @Test
    fun anAdTypeWithoutAnAdUnitIsNotReadyAndGetsNoFill() {
        val mediator = mediator(""""banner_adunit":"b-unit"""")
        assertTrue(mediator.isReady(AdType.BANNER))
        assertFalse(mediator.isReady(AdType.INTERSTITIAL))
        assertFalse(mediator.isReady(AdType.REWARDED))

        assertEquals(
            InterstitialProviderResult.Fail("NETWORK_NO_FILL"),
            awaitOnMain(mediator.loadInterstitial(activity.get(), ImpressionIdImpl(), null).test())
        )
        assertEquals(
            RewardedProviderResult.Fail("NETWORK_NO_FILL"),
            awaitOnMain(mediator.loadRewarded(activity.get(), ImpressionIdImpl(), null).test())
        )
        assertEquals(
            NativeAdProviderResult.Error("NETWORK_NO_FILL"),
            awaitOnMain(mediator.loadNativeAd(ImpressionIdImpl(), NativeAdMediatorParams(1, null, "shop")).test())
        )
    }
}
