package app.ads.rewarded

import adcontroller.ControllerData
import adload.LoadResult
import ads.impression.BaseImpression
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import loader.SpotLoadParams
import rewardedad.RewardedAd

/**
 * SDK [InneractiveAdSpot.RequestListener] that resumes [continuation]
 * with either a loaded [InneractiveRewardedAd] or an error, depending on whether the request succeeded.
 *
 * On success the spot is transferred to the result and [isOngoingSpot] is cleared so that the
 * cancellation handler does not destroy it. On failure the spot is destroyed while [isOngoingSpot] is set.
 */
class SpotRequestListener(
    val loader: InneractiveRewardedLoader,
    val requestParams: SpotLoadParams,
    val priceFloor: Double,
    val sessionDuration: Long,
    val placement: String,
    val spot: InneractiveAdSpot,
    val isOngoingSpot: AtomicBoolean,
    val continuation: CancellableContinuation<LoadResult<RewardedAd>>,
) : InneractiveAdSpot.RequestListener {

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        val impressionId = requestParams.impressionId
        // Taken from the loader's clock when the success callback arrives.
        val loadTimeMs = loader.clock.now()
        val postBid = (loader.adapter).postBidNetwork
        val impression = BaseImpression(
            loader.adType,
            impressionId,
            priceFloor,
            sessionDuration,
            loadTimeMs,
            postBid,
            placement
        )
        val ic = ControllerData(impression, true, loader.analytics)
        val loadedAd = InneractiveRewardedAd(impression, ic, loader.sessionTracker, spot)
        val result = loader.createSuccess(placement, priceFloor, loadedAd)
        // Cleared before resuming so a concurrent cancellation cannot destroy the spot now owned
        // by loadedAd.
        isOngoingSpot.set(false)
        // When the call was already cancelled or completed, or is cancelled before the result is
        // delivered, the spot is destroyed here because no caller will own it.
        if (continuation.isActive) {
            continuation.resume(result) { spot.destroy() }
        } else {
            spot.destroy()
        }
    }

    override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
        // The spot is destroyed only while this request still owns it.
        if (isOngoingSpot.get()) {
            spot.destroy()
        }
        // The SDK error code's string form becomes the error message.
        val message = errorCode.toString()
        val error = loader.createError(placement, message)
        if (continuation.isActive) {
            continuation.resume(error)
        }
    }
}
