/*
 * Runs the PostBid stage for a rewarded controller. It computes the result on the default
 * dispatcher, logs it, and reports it through onPostBidFinished: success with impression data and
 * the auction result, or failure with its message.
 */
package app.callbacks

import adslog.AppLoggers
import auction.AuctionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import postbid.PostBidResult
import java.util.logging.Level

class PostBidLoadCoroutine(private val controller: RewardedController, private val slot: AuctionRequest) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The PostBid load runs on Dispatchers.Default, and the outcome below is handled after it
        // returns.
        val state = withContext(Dispatchers.Default, PostBidResultCoroutine(controller, slot))

        val logger = AppLoggers.main
        val level = Level.INFO
        if (logger.isEnabled) {
            logger.delegate.log(level, "PostBid finished with $state")
        }

        when (state) {
            is PostBidResult.Success -> {
                // setAd runs first, so getImpressionData is read after the new ad is stored. The
                // ad must be a RewardedAd, or the cast throws.
                controller.setAd(state.ad as RewardedAd)
                controller.onPostBidFinished(
                    controller.getImpressionData(),
                    state.auctionResult
                )
            }
            is PostBidResult.Error -> {
                // Only the error message is passed; the other parameters keep their default
                // values.
                controller.onPostBidFinished(
                    error = state.message
                )
            }
        }
    }

}
