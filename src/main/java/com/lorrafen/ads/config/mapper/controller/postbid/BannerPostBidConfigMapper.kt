/*
 * Supplies the banner values to the shared post-bid mapper: the bounds and fallbacks below, and
 * where the banner post-bid block sits in the ads config.
 */
package com.lorrafen.ads.config.mapper.controller.postbid

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.BasePostBidConfigDto

private const val MIN_MIN_PRICE_EXCLUSIVE = 0.0
private const val DEFAULT_MIN_PRICE = 0.1
private const val MIN_PRICE_FLOOR_STEP_EXCLUSIVE = 0.0
private const val DEFAULT_PRICE_FLOOR_STEP = 0.1
/**
 * Banner auctions default to 3000 ms, less than interstitial (10000 ms) or rewarded (15000 ms).
 * All three share the 150 ms lower bound.
 */
private const val MIN_AUCTION_TIMEOUT_MILLIS = 150L
private const val DEFAULT_AUCTION_TIMEOUT_MILLIS = 3000L

internal class BannerPostBidConfigMapper :
    BasePostBidConfigMapper(
        adType = AdType.BANNER,
        minAuctionTimeoutMillis = MIN_AUCTION_TIMEOUT_MILLIS,
        defaultAuctionTimeoutMillis = DEFAULT_AUCTION_TIMEOUT_MILLIS,
        minPrice = MIN_MIN_PRICE_EXCLUSIVE,
        defaultMinPrice = DEFAULT_MIN_PRICE,
        minPriceStep = MIN_PRICE_FLOOR_STEP_EXCLUSIVE,
        defaultPriceStep = DEFAULT_PRICE_FLOOR_STEP
    ) {

    /**
     * A null config or a missing banner section yields null, which the base passes on to its
     * validate helpers.
     */
    override fun getBaseDto(adsConfig: AdsConfigDto?): BasePostBidConfigDto? =
        adsConfig?.bannerConfig?.postBidConfig

}
