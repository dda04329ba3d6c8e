/*
 * Serves a LevelPlay rewarded video through an InMobiInterstitial object. loadAd parses
 * placement_id and, on success, posts loadRewarded to the UI thread. That task builds the ad with
 * an InMobiRewardedListener, stores it on the instance, applies the adapter's extras and starts
 * the load. isAdAvailable and showAd read the same stored field, so a show only proceeds once a
 * load has produced an ad that InMobi reports ready. Parse, load and show failures detected here
 * go straight to the RewardedVideoAdListener, while later ad events arrive through
 * InMobiRewardedListener.
 */
package com.ironsource.adapters.custom.levelplayinmobi

import android.app.Activity

import androidx.annotation.Keep

import com.inmobi.ads.InMobiInterstitial
import com.ironsource.adapters.custom.levelplayinmobi.listeners.InMobiRewardedListener
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.ironsource.mediationsdk.utils.ErrorBuilder

@Keep
class MelveLixInMobiCustomRewardedVideo(networkSettings: NetworkSettings) :
    BaseRewardedVideo<MelveLixInMobiCustomAdapter>(networkSettings) {

    /**
     * Written only inside loadRewarded on the UI thread, and stays null until the first posted
     * load has run.
     */
    private var inMobiInterstitial: InMobiInterstitial? = null

    override fun isAdAvailable(adData: AdData): Boolean = inMobiInterstitial?.isReady == true

    override fun loadAd(
        adData: AdData,
        activity: Activity,
        rewardedVideoListener: RewardedVideoAdListener
    ) {
        val serverData = adData.getString("placement_id")

        parseToLong(serverData)?.let { placementId ->
            IronLog.ADAPTER_API.verbose("create InMobi ad with placement_id: <$serverData>")
            val inMobiRewardedListener = InMobiRewardedListener(rewardedVideoListener, serverData!!)
            MelveLix.postOnUIThread {
                // The instance is passed in explicitly so that the static helper can write this
                // object's field from inside the posted task.
                loadRewarded(this, activity, placementId, inMobiRewardedListener, rewardedVideoListener)
            }
        } ?: run {
            IronLog.ADAPTER_API.error("Invalid placement_id")
            // An unparseable placement_id reports code 508 with an internal error type, and no ad
            // object is created.
            rewardedVideoListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 508, "Invalid placement_id")
        }
    }

    override fun showAd(adData: AdData, rewardedVideoListener: RewardedVideoAdListener) {
        when {
            isAdAvailable(adData) -> {
                MelveLix.postOnUIThread {
                    showRewarded(this)
                }
            }

            else -> {
                val errorMsg = "isReady condition failed"
                IronLog.ADAPTER_API.error(errorMsg)
                // A null or not-ready ad fails the show with code 508, and nothing is posted to
                // the UI thread.
                rewardedVideoListener.onAdShowFailed(508, "Ad not ready")
            }
        }
    }

    companion object {
        @JvmStatic
        private fun loadRewarded(
            inMobiCustomRewardedVideo: MelveLixInMobiCustomRewardedVideo, activity: Activity,
            placementId: Long, rewardedListener: InMobiRewardedListener, rewardedVideoListener: RewardedVideoAdListener
        ) {
            // The ad is stored before the try block. If setExtras or load then throws, the field
            // still holds the new object, and isAdAvailable depends on that object's isReady.
            inMobiCustomRewardedVideo.inMobiInterstitial = InMobiMedia.getInterstitial(activity, placementId, rewardedListener)
            IronLog.ADAPTER_API.verbose("loadRewarded InMobi ad with placement:<$placementId>")
            try {
                inMobiCustomRewardedVideo.inMobiInterstitial?.setExtras(MelveLixInMobiCustomAdapter.getExtrasMap())
                inMobiCustomRewardedVideo.inMobiInterstitial?.load()
            } catch (e: Exception) {
                // Any exception from configuring or loading is reported as a load failure rather
                // than thrown on the UI thread.
                val adapterError = ErrorBuilder.buildLoadFailedError("InMobiAdapter loadRewarded exception ${e.message}")
                rewardedVideoListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, adapterError.errorCode, adapterError.errorMessage)
            }
        }

        @JvmStatic
        private fun showRewarded(inMobiRewardedVideo: MelveLixInMobiCustomRewardedVideo) {
            inMobiRewardedVideo.inMobiInterstitial?.show()
        }
    }
}
