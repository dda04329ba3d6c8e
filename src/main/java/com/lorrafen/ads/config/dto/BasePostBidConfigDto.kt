package com.lorrafen.ads.config.dto

/**
 * The enabled flag is numeric; networks is the only non-nullable member.
 */
interface BasePostBidConfigDto {
    val isEnabled: Int?
    val minPrice: Double?
    val networks: Set<String>
    val priceFloorStep: Double?
    val auctionTimeoutMillis: Long?
}
