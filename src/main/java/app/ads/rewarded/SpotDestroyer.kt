package app.ads.rewarded

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Cancellation handler of a pending Inneractive request: destroys [spot] while
 * [isOngoingSpot] is still set.
 */
class SpotDestroyer(
    val loader: InneractiveRewardedLoader,
    val isOngoingSpot: AtomicBoolean,
    val spot: InneractiveAdSpot,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // The flag is cleared once a load succeeds, so a spot already handed to an ad is never
        // destroyed here.
        if (isOngoingSpot.get()) {
            spot.destroy()
        }
    }
}
