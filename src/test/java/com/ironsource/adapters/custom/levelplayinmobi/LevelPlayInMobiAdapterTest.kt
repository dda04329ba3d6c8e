package com.ironsource.adapters.custom.levelplayinmobi

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ads.StandInAdActivity

/**
 * The LevelPlay InMobi custom adapter's ad units as LevelPlay drives them: created with the
 * network's settings, loaded with the instance's server data and shown; the InMobi stand-in fills
 * a placement id above 0.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LevelPlayInMobiAdapterTest {

    private val settings = NetworkSettings("MelveLixInMobi")
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Records what the adapter reports to LevelPlay. */
    private class Events : InterstitialAdListener, RewardedVideoAdListener {
        val list = mutableListOf<String>()
        override fun onAdLoadSuccess() { list += "loaded" }
        override fun onAdLoadFailed(errorType: AdapterErrorType, errorCode: Int, errorMessage: String) { list += "loadFailed $errorType $errorCode" }
        override fun onAdOpened() { list += "opened" }
        override fun onAdStarted() { list += "started" }
        override fun onAdShowSuccess() { list += "shown" }
        override fun onAdShowFailed(errorCode: Int, errorMessage: String) { list += "showFailed $errorCode" }
        override fun onAdClicked() { list += "clicked" }
        override fun onAdRewarded() { list += "rewarded" }
        override fun onAdClosed() { list += "closed" }
    }

    private fun adData(placementId: String?) = AdData(if (placementId == null) emptyMap() else mapOf("placement_id" to placementId))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Acts on the placeholder screen as a user: taps the ad, then closes it. */
    private fun clickAndClose() {
        idle()
        val screen = Robolectric.buildActivity(StandInAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val close = screen.get().findViewById<View>(android.R.id.closeButton)
        (close.parent as ViewGroup).getChildAt(0).performClick()
        close.performClick()
        screen.pause().stop().destroy()
    }

    @Test
    fun interstitialLoadsAndShowsAndReportsItsEvents() {
        val interstitial = MelveLixInMobiCustomInterstitial(settings)
        val events = Events()

        interstitial.loadAd(adData("1234"), activity, events)
        idle()
        assertEquals(listOf("loaded"), events.list)
        assertTrue(interstitial.isAdAvailable(adData("1234")))

        interstitial.showAd(adData("1234"), events)
        clickAndClose()

        assertEquals(listOf("loaded", "shown", "opened", "clicked", "closed"), events.list)
        assertFalse(interstitial.isAdAvailable(adData("1234")))
    }

    @Test
    fun rewardedVideoRewardsTheUserWhoWatchedIt() {
        val rewarded = MelveLixInMobiCustomRewardedVideo(settings)
        val events = Events()

        rewarded.loadAd(adData("1234"), activity, events)
        idle()
        rewarded.showAd(adData("1234"), events)
        clickAndClose()

        assertEquals(listOf("loaded", "shown", "opened", "started", "clicked", "rewarded", "closed"), events.list)
    }

    @Test
    fun aBadPlacementFailsAtOnceAndNoFillIsReportedPerAdUnit() {
        val events = Events()
        val interstitial = MelveLixInMobiCustomInterstitial(settings)
        interstitial.loadAd(adData(null), activity, events)
        interstitial.loadAd(adData("abc"), activity, events)
        assertEquals(List(2) { "loadFailed ADAPTER_ERROR_TYPE_INTERNAL 508" }, events.list)
        interstitial.showAd(adData(null), events)
        assertEquals("showFailed 508", events.list.last())
        assertTrue(shadowOf(activity).nextStartedActivity == null)

        events.list.clear()
        interstitial.loadAd(adData("0"), activity, events)
        MelveLixInMobiCustomRewardedVideo(settings).loadAd(adData("0"), activity, events)
        idle()
        assertEquals(
            listOf("loadFailed ADAPTER_ERROR_TYPE_NO_FILL 1158", "loadFailed ADAPTER_ERROR_TYPE_NO_FILL 1058"),
            events.list
        )
        assertFalse(interstitial.isAdAvailable(adData("0")))
    }
}
