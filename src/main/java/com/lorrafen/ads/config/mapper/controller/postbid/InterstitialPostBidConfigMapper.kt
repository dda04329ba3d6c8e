/*
 * Supplies interstitial values to the shared post-bid mapper and points it at the post-bid block
 * of the interstitial section.
 */
package com.lorrafen.ads.config.mapper.controller.postbid

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.BasePostBidConfigDto

private const val MIN_MIN_PRICE_EXCLUSIVE = 0.0
/**
 * The interstitial defaults (min price 2.0, step 1.0) are twenty and ten times the banner ones.
 * Rewarded uses the same prices but waits 15000 ms instead of 10000 ms.
 */
private const val DEFAULT_MIN_PRICE = 2.0
private const val MIN_PRICE_FLOOR_STEP_EXCLUSIVE = 0.0
private const val DEFAULT_PRICE_FLOOR_STEP = 1.0
private const val MIN_AUCTION_TIMEOUT_MILLIS = 150L
private const val DEFAULT_AUCTION_TIMEOUT_MILLIS = 10000L

internal class InterstitialPostBidConfigMapper :
    BasePostBidConfigMapper(
        adType = AdType.INTERSTITIAL,
        minAuctionTimeoutMillis = MIN_AUCTION_TIMEOUT_MILLIS,
        defaultAuctionTimeoutMillis = DEFAULT_AUCTION_TIMEOUT_MILLIS,
        minPrice = MIN_MIN_PRICE_EXCLUSIVE,
        defaultMinPrice = DEFAULT_MIN_PRICE,
        minPriceStep = MIN_PRICE_FLOOR_STEP_EXCLUSIVE,
        defaultPriceStep = DEFAULT_PRICE_FLOOR_STEP
    ) {

    override fun getBaseDto(adsConfig: AdsConfigDto?): BasePostBidConfigDto? =
        adsConfig?.interstitialConfig?.postBidConfig
}
