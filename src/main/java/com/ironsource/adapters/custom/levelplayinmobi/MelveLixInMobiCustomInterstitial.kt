/*
 * Adapts an InMobi interstitial to the LevelPlay BaseInterstitial contract. loadAd reads
 * placement_id from the ad data. When parseToLong yields an id, it posts work to the UI thread
 * that builds the InMobi ad with an InMobiInterstitialListener and loads it with the adapter's
 * extras. The built ad is kept in one field that isAdAvailable and showAd both read, so a show
 * only goes ahead after a load has stored an ad that InMobi reports ready. Failures found here go
 * straight to the LevelPlay listener, while later ad events go through InMobiInterstitialListener.
 */
package com.ironsource.adapters.custom.levelplayinmobi

import android.app.Activity

import androidx.annotation.Keep

import com.inmobi.ads.InMobiInterstitial
import com.ironsource.adapters.custom.levelplayinmobi.listeners.InMobiInterstitialListener
import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.ironsource.mediationsdk.utils.ErrorBuilder

@Keep
class MelveLixInMobiCustomInterstitial(networkSettings: NetworkSettings) :
    BaseInterstitial<MelveLixInMobiCustomAdapter>(networkSettings) {

    /**
     * Null until the task posted by loadAd runs, and each load replaces it with a newly built ad
     * object.
     */
    private var inMobiInterstitial: InMobiInterstitial? = null

    /**
     * True only when an ad object exists and InMobi reports it ready, so a null field gives false
     * rather than an error.
     */
    override fun isAdAvailable(adData: AdData): Boolean = inMobiInterstitial?.isReady == true

    override fun loadAd(
        adData: AdData,
        activity: Activity,
        interstitialAdListener: InterstitialAdListener
    ) {
        val serverData = adData.getString("placement_id")

        parseToLong(serverData)?.let { placementId ->
            IronLog.ADAPTER_API.verbose("create InMobi ad with placement_id: <$serverData>")
            val inMobiInterstitialListener = InMobiInterstitialListener(interstitialAdListener, serverData!!)
            MelveLix.postOnUIThread {
                // The assignment and the load run in the same posted task, so loadInterstitial
                // always works on the ad that was just built.
                inMobiInterstitial = InMobiMedia.getInterstitial(activity, placementId, inMobiInterstitialListener)
                loadInterstitial(placementId, interstitialAdListener)
            }
        } ?: run {
            IronLog.ADAPTER_API.error("Invalid placement_id")
            // A missing or unparseable placement_id fails at once with code 508 and an internal
            // error type, and nothing is posted to the UI thread.
            interstitialAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 508, "Invalid placement_id")
        }
    }

    private fun loadInterstitial(placementId: Long, interstitialAdListener: InterstitialAdListener) {
        IronLog.ADAPTER_API.verbose("loadInterstitial InMobi ad with placement:<$placementId>")
        try {
            inMobiInterstitial?.setExtras(MelveLixInMobiCustomAdapter.getExtrasMap())
            inMobiInterstitial?.load()
        } catch (e: Exception) {
            // Exceptions from setExtras or load become a load-failed error for the listener
            // instead of escaping the posted task.
            val adapterError = ErrorBuilder.buildLoadFailedError("InMobiAdapter loadInterstitial exception ${e.message}")
            interstitialAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, adapterError.errorCode, adapterError.errorMessage)
        }
    }

    override fun showAd(adData: AdData, interstitialAdListener: InterstitialAdListener) {
        when {
            // Readiness is checked on the calling thread, and only the show itself is posted to
            // the UI thread.
            isAdAvailable(adData) -> {
                MelveLix.postOnUIThread {
                    showInterstitial(this)
                }
            }

            else -> {
                val errorMsg = "isReady condition failed"
                IronLog.ADAPTER_API.error(errorMsg)
                interstitialAdListener.onAdShowFailed(508, "Ad not ready")
            }
        }
    }

    companion object {
        @JvmStatic
        fun showInterstitial(inMobiCustomInterstitial: MelveLixInMobiCustomInterstitial) {
            inMobiCustomInterstitial.inMobiInterstitial?.show()
        }
    }
}
