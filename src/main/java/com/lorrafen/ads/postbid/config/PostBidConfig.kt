package com.lorrafen.ads.postbid.config

/**
 * Post-bid settings of one ad type: the auction's time limit, the lowest price and the step by
 * which the floor is raised.
 */
interface PostBidConfig {
    val isEnabled: Boolean
    val auctionTimeoutMillis: Long
    val minPrice: Double
    val priceFloorStep: Double
}
