package com.applovin.mediation.adapters

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's MAX custom adapters as MAX calls them, from a worker thread: each load runs on the
 * main thread, where the network adapter answers it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomMediationAdaptersTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun params(placementId: String) = object : MaxAdapterResponseParameters {
        override fun getThirdPartyAdPlacementId() = placementId
    }

    private class Answers : MaxAdViewAdapterListener, MaxInterstitialAdapterListener, MaxRewardedAdapterListener {
        val list = mutableListOf<String>()
        private fun add(answer: String) {
            list += answer + if (Looper.myLooper() == Looper.getMainLooper()) " on main" else " off main"
        }
        override fun onAdViewAdLoaded(adView: View) = add("adView")
        override fun onAdViewAdLoadFailed(error: MaxAdapterError) = add("adView ${error.code}")
        override fun onInterstitialAdLoaded() = add("interstitial")
        override fun onInterstitialAdLoadFailed(error: MaxAdapterError) = add("interstitial ${error.code}")
        override fun onRewardedAdLoaded() = add("rewarded")
        override fun onRewardedAdLoadFailed(error: MaxAdapterError) = add("rewarded ${error.code}")
    }

    private fun onWorker(block: () -> Unit) = Thread(block).apply { start() }.join()

    @Test
    fun loadsCalledOffTheMainThreadRunOnIt() {
        val sdk = AppLovinSdk.getInstance(activity)
        val answers = Answers()
        val mintegral = MintegralMediationAdapterS(sdk)
        val vungle = VungleMediationAdapterS(sdk)

        onWorker {
            mintegral.loadAdViewAd(params("mb-1"), MaxAdFormat.BANNER, activity, answers)
            mintegral.loadInterstitialAd(params("mb-2"), activity, answers)
            mintegral.loadRewardedAd(params("mb-3"), activity, answers)
            vungle.loadAdViewAd(params(""), MaxAdFormat.LEADER, activity, answers)
        }
        assertEquals(emptyList<String>(), answers.list)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf("adView on main", "interstitial on main", "rewarded on main", "adView 204 on main"),
            answers.list
        )
    }
}
