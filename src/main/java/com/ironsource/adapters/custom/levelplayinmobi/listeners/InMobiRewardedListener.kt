/*
 * Lets InMobi interstitial callbacks drive the rewarded-video listener for one placement, so that
 * an interstitial ad unit reports as a rewarded ad. Each override forwards zero, one or two
 * listener calls, and the class keeps no state beyond the listener and placement id. Forwarded
 * events therefore arrive in whatever order InMobi delivers its callbacks. Impressions become an
 * opened-then-started pair, unlocked rewards become a reward, and load failures are sorted into
 * no-fill or internal errors.
 */
package com.ironsource.adapters.custom.levelplayinmobi.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.utils.ErrorBuilder

/**
 * Forwards InMobi interstitial events to the MelveLix rewarded-video listener. Every callback
 * logs the placement id before forwarding.
 */
class InMobiRewardedListener(private val listener: RewardedVideoAdListener, private val placementId: String) : InterstitialAdEventListener() {
    /**
     * A dismissal is reported as a close whether or not onRewardsUnlocked ran before it.
     */
    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdClosed()
    }

    override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        // The show error carries no InMobi detail: it is built from the placement id and the fixed
        // "Rewarded Video" label, and only its code and message are passed on.
        ErrorBuilder.buildShowFailedError(placementId, "Rewarded Video")
            .let {
                listener.onAdShowFailed(it.errorCode, it.errorMessage)
            }
    }

    override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdShowSuccess()
    }

    /**
     * Will-display and user-left events are only logged; the listener learns of showing only
     * through onAdDisplayed and onAdImpression.
     */
    override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
    }

    /**
     * The rewards map is ignored and may be null, so the reward is forwarded with no amount or
     * type.
     */
    override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewards: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdRewarded()
    }

    override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
    }

    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdClicked()
    }

    /**
     * Show success comes from onAdDisplayed, while opened and started come from the impression,
     * always in this order.
     */
    override fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdOpened()
        listener.onAdStarted()
    }

    override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        // The status code's name is appended with no space before the parenthesis, so a message
        // "No fill" with code NO_FILL becomes "No fill( NO_FILL )".
        val message = inMobiAdRequestStatus.message + "( ${inMobiAdRequestStatus.statusCode} )"
        // Only NO_FILL maps to the no-fill type with the fixed code 1058. Every other status code
        // maps to the internal type, with an error built by ErrorBuilder from the same message.
        val (adapterErrorType, ironSourceError) =
            if (inMobiAdRequestStatus.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL to IronSourceError(1058, message)
            } else {
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL to ErrorBuilder.buildLoadFailedError(message)
            }
        // The error is logged at error level even for a no-fill result.
        IronLog.ADAPTER_CALLBACK.error("adapterError = $ironSourceError")
        listener.onAdLoadFailed(adapterErrorType, ironSourceError.errorCode, ironSourceError.errorMessage)
    }

    override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdLoadSuccess()
    }
}
