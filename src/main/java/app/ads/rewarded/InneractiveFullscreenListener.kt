package app.ads.rewarded

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveUnitController

/**
 * Forwards Fyber Inneractive fullscreen ad-event callbacks to [owner] as state codes.
 *
 * State codes used: 3 = impression, 4 = error, 5 = click, 7 = dismissed.
 */
class InneractiveFullscreenListener(
    val owner: InneractiveRewardedAd,
) : InneractiveFullscreenAdEventsListenerAdapter() {

    /**
     * This listener sends only codes 3, 4, 5 and 7; events it does not override keep the adapter's
     * default behaviour.
     */
    override fun onAdImpression(spot: InneractiveAdSpot) = owner.changeState(3)

    override fun onAdClicked(spot: InneractiveAdSpot) = owner.changeState(5)

    override fun onAdDismissed(spot: InneractiveAdSpot) = owner.changeState(7)

    /**
     * Every AdDisplayError maps to the same code 4, whatever its kind.
     */
    override fun onAdEnteredErrorState(spot: InneractiveAdSpot, error: InneractiveUnitController.AdDisplayError) = owner.changeState(4)
}
