package ads.banner

/**
 * Gets the outcome of a finished banner load cycle, with or without a banner.
 */
interface PriceFloorListener {
    /**
     * Called with the revenue of the banner kept at the end of a load cycle.
     *
     * @param revenue The revenue of the loaded banner
     */
    fun onPriceFloorUpdated(revenue: Double)

    /**
     * Called when a load cycle ends without a banner.
     */
    fun onNoPriceFloor()
}
