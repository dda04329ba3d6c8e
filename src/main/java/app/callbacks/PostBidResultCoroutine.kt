/*
 * Waits for the first tracked activity, then asks the PostBid manager to load for the impression
 * id and the auction request. Any exception is logged at SEVERE and returned as a
 * PostBidResult.Error, so callers always receive a result and never an exception.
 */
package app.callbacks

import adslog.AppLoggers
import auction.AuctionRequest
import com.lorrafen.ads.activityFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import postbid.PostBidResult
import java.util.logging.Level

/**
 * Runs the PostBid auction for the current activity.
 **/
class PostBidResultCoroutine(private val controller: RewardedController, private val request: AuctionRequest) :
    suspend (CoroutineScope) -> PostBidResult {

    override suspend fun invoke(scope: CoroutineScope): PostBidResult = runCatching {
        // This suspends until the activity flow emits, so an activity is in hand before the
        // manager's load runs.
        val activity = activityFlow(controller.activityTracker).first()
        controller.postBidManager.load(
            activity,
            controller.dependencies.impressionId,
            request
        )
    }.getOrElse { e ->
        val logger = AppLoggers.main
        val level = Level.SEVERE
        if (logger.isEnabled) {
            logger.delegate.log(level, "PostBid finished with exception", e)
        }
        // A null exception message becomes an empty string.
        PostBidResult.Error(e.message.orEmpty())
    }

}
