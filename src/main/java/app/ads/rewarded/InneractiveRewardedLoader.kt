/*
 * Turns one price-floor and placement pair into a single suspended Inneractive spot request and
 * returns its load result. A SpotRequestListener resumes the call when the SDK answers. A
 * SpotDestroyer covers cancellation. Both share one isOngoingSpot flag, which decides who owns and
 * destroys the spot.
 */
package app.ads.rewarded

import adanalytics.AdAnalytics
import adload.LoadParams
import adload.LoadResult
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import inneractiveconfig.InneractiveRewardedConfig
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import loader.SpotAdLoader
import loader.SpotLoadParams
import pricing.Price
import rewardedad.RewardedAd
import rewardedlog.RewardedLog
import session.SessionTracker

/**
 * [SpotAdLoader] implementation that loads Inneractive fullscreen rewarded ads.
 *
 * Each [requestAd] call creates a new Inneractive ad spot with a fullscreen video unit controller,
 * registers a [SpotRequestListener] that resumes the suspended call, and installs a [SpotDestroyer]
 * that destroys the pending spot if the call is cancelled before the response arrives.
 */
class InneractiveRewardedLoader(config: InneractiveRewardedConfig) :
    SpotAdLoader<String, InneractiveRewardedAdapter>(config.adType, config.dependencies.analytics.clock) {

    val sessionTracker: SessionTracker = config.dependencies.sessionTracker

    val analytics: AdAnalytics = config.dependencies.analytics

    override suspend fun requestAd(
        adUnit: Pair<Price, String>?,
        adParams: LoadParams,
        sessionDuration: Long,
    ): LoadResult<RewardedAd> {
        // Unchecked cast: any other LoadParams subtype throws ClassCastException here.
        val typedParams = adParams as SpotLoadParams
        // A null ad unit returns an error with an empty placement and never touches the SDK.
        adUnit ?: return createError("", "Unable to serve ad due to missing adUnit.")

        // For example, Pair(Price(2.5), "p1") gives priceFloor 2.5 and placement "p1".
        val priceFloor = adUnit.first.value
        val placement = adUnit.second

        val log = RewardedLog.log
        // The message is only built and logged while rewarded logging is on.
        if (log.isEnabled) {
            log.logger.log(
                Level.CONFIG,
                "[InneractiveRewarded] process request with priceFloor $priceFloor & placement: $placement"
            )
        }

        // The coroutine stays suspended until the listener calls resume. If it is cancelled first,
        // the registered handler runs instead.
        return suspendCancellableCoroutine { continuation ->
            val isOngoingSpot = AtomicBoolean(true)
            val spot = InneractiveAdSpotManager.get().createSpot()
            val unitController = InneractiveFullscreenUnitController()
            // The fullscreen controller with a video content controller is what
            // InneractiveRewardedAd later reads back through getSelectedUnitController.
            unitController.addContentController(InneractiveFullscreenVideoContentController())
            spot.addUnitController(unitController)
            val adRequest = InneractiveAdRequest(placement)

            val spotRequestListener = SpotRequestListener(
                this,
                typedParams,
                priceFloor,
                sessionDuration,
                placement,
                spot,
                isOngoingSpot,
                continuation,
            )

            // The handler is registered before the request goes out, so a cancellation at any
            // point destroys the spot. The exception is when success has already cleared
            // isOngoingSpot.
            continuation.invokeOnCancellation(SpotDestroyer(this, isOngoingSpot, spot))

            // The listener is attached before requestAd, so that the SDK response has a receiver.
            spot.setRequestListener(spotRequestListener)
            spot.requestAd(adRequest)
        }
    }
}
