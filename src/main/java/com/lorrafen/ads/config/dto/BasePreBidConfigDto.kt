/*
 * Common contract for pre-bid settings, so callers can read any pre-bid DTO the same way.
 */
package com.lorrafen.ads.config.dto

internal interface BasePreBidConfigDto {
    val isEnabled: Int?

    val defaultMinPrice: Float?

    val minPriceByNetwork: Map<String, Float>?

    val networks: Set<String>?
}
