package com.ironsource.adapters.custom.levelplayinmobi.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.utils.ErrorBuilder

/**
 * Forwards InMobi interstitial events to the MelveLix interstitial listener, as
 * [InMobiRewardedListener] does for rewarded video.
 */
class InMobiInterstitialListener(private val listener: InterstitialAdListener, private val placementId: String) : InterstitialAdEventListener() {
    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdClosed()
    }

    override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        ErrorBuilder.buildShowFailedError(placementId, "Interstitial")
            .let {
                listener.onAdShowFailed(it.errorCode, it.errorMessage)
            }
    }

    override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdShowSuccess()
    }

    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdClicked()
    }

    override fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdOpened()
    }

    override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        val message = inMobiAdRequestStatus.message + "( ${inMobiAdRequestStatus.statusCode} )"
        val (adapterErrorType, ironSourceError) =
            if (inMobiAdRequestStatus.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL to IronSourceError(1158, message)
            } else {
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL to ErrorBuilder.buildLoadFailedError(message)
            }
        IronLog.ADAPTER_CALLBACK.error("adapterError = $ironSourceError")
        listener.onAdLoadFailed(adapterErrorType, ironSourceError.errorCode, ironSourceError.errorMessage)
    }

    override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdLoadSuccess()
    }
}
