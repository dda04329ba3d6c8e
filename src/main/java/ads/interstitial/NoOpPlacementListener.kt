/*
 * Implements every PlacementListener callback as an empty body, so events passed to it have no
 * effect. DelegatedInterstitial takes this type as the listener it hands to InterstitialImpl.
 */
package ads.interstitial

import ads.placement.PlacementListener

internal class NoOpPlacementListener : PlacementListener {
    override fun onPlacementShown(placement: String) {}

    override fun onPlacementClicked(placement: String) {}

    override fun onPlacementRewarded(placement: String) {}

    override fun onPlacementLoaded(placement: String) {}

    override fun onPlacementClosed(placement: String) {}

    override fun onPlacementHidden(placement: String) {}

    override fun onPlacementFailed(placement: String) {}

    override fun onSessionEnded() {}
}
