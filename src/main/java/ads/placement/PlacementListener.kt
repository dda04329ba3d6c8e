package ads.placement

/**
 * Hears what happens to the ads of each placement, and the end of the session.
 */
internal interface PlacementListener {
    fun onPlacementShown(placement: String)

    fun onPlacementClicked(placement: String)

    fun onPlacementRewarded(placement: String)

    fun onPlacementLoaded(placement: String)

    fun onPlacementClosed(placement: String)

    fun onPlacementHidden(placement: String)

    fun onPlacementFailed(placement: String)

    fun onSessionEnded()
}
