package com.lorrafen.ads.config.dto

/**
 * The enabled flag is numeric.
 */
interface BasePostBidConfigDto {
    val isEnabled: Int?
    val minPrice: Double?
    val networks: Set<String>?
    val priceFloorStep: Double?
    val auctionTimeoutMillis: Long?
}
