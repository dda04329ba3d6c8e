/*
 * Translates each InMobi banner callback into the matching LevelPlay BannerAdListener call,
 * logging the placement id first every time. Dismiss, display, leave-app, click and impression map
 * one to one onto screen dismissed, screen presented, left application, clicked and opened. A load
 * success hands the InMobi banner view and the stored layout params to LevelPlay. A fetch success
 * is only logged. A load failure is classified by status code into a no-fill or an internal error
 * before it is forwarded.
 */
package com.ironsource.adapters.custom.levelplayinmobi.listeners

import android.widget.FrameLayout

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.utils.ErrorBuilder

/**
 * Forwards InMobi banner events to the MelveLix listener. The given layoutParams are passed along
 * with the banner on load success.
 */
class InMobiBannerListener(private val listener: BannerAdListener, private val placementId: String, private val layoutParams: FrameLayout.LayoutParams) : BannerAdEventListener() {
    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdScreenDismissed()
    }

    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdScreenPresented()
    }

    override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdLeftApplication()
    }

    override fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        listener.onAdClicked()
    }

    override fun onAdImpression(inMobiBanner: InMobiBanner) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        // An InMobi impression is reported to LevelPlay as the ad being opened.
        listener.onAdOpened()
    }

    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
        // The banner itself is passed on as the view to display, together with the layout params
        // fixed when this listener was constructed.
        listener.onAdLoadSuccess(inMobiBanner, layoutParams)
    }

    override fun onAdFetchSuccessful(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        // Nothing is forwarded on a fetch success, so LevelPlay first hears of the ad at
        // onAdLoadSucceeded.
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")
    }

    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        IronLog.ADAPTER_CALLBACK.verbose("placement_id = $placementId")

        var adapterError: IronSourceError? = null
        // The message and the status code are joined into one string. For example, a message "No
        // fill" with status NO_FILL gives "No fill(  NO_FILL )".
        val errorMessage = "${inMobiAdRequestStatus.message}(  ${inMobiAdRequestStatus.statusCode} )"
        // NO_FILL becomes code 606, passed on as a no-fill error type. Every other status uses
        // ErrorBuilder's load-failed error, passed on as an internal error type.
        if (inMobiAdRequestStatus.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) {
            adapterError = IronSourceError(606, errorMessage)
        } else {
            adapterError = ErrorBuilder.buildLoadFailedError(errorMessage)
        }

        IronLog.ADAPTER_CALLBACK.error("adapterError = $adapterError")
        // NO_FILL is tested a second time here so that the error type stays consistent with the
        // error code chosen above.
        val errorType = if (inMobiAdRequestStatus.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL else AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
        listener.onAdLoadFailed(errorType, adapterError.errorCode, adapterError.errorMessage)
    }
}
