/*
 * Supplies rewarded values to the shared post-bid mapper and points it at the post-bid block of
 * the rewarded section.
 */
package com.lorrafen.ads.config.mapper.controller.postbid

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.BasePostBidConfigDto

private const val MIN_MIN_PRICE_EXCLUSIVE = 0.0
private const val DEFAULT_MIN_PRICE = 2.0
private const val MIN_PRICE_FLOOR_STEP_EXCLUSIVE = 0.0
private const val DEFAULT_PRICE_FLOOR_STEP = 1.0
private const val MIN_AUCTION_TIMEOUT_MILLIS = 150L
/**
 * Rewarded has the longest default wait of the three ad types. Its 150 ms lower bound and price
 * settings match interstitial.
 */
private const val DEFAULT_AUCTION_TIMEOUT_MILLIS = 15000L

internal class RewardedPostBidConfigMapper :
    BasePostBidConfigMapper(
        adType = AdType.REWARDED,
        minAuctionTimeoutMillis = MIN_AUCTION_TIMEOUT_MILLIS,
        defaultAuctionTimeoutMillis = DEFAULT_AUCTION_TIMEOUT_MILLIS,
        minPrice = MIN_MIN_PRICE_EXCLUSIVE,
        defaultMinPrice = DEFAULT_MIN_PRICE,
        minPriceStep = MIN_PRICE_FLOOR_STEP_EXCLUSIVE,
        defaultPriceStep = DEFAULT_PRICE_FLOOR_STEP
    ) {

    /**
     * A null config or a missing rewarded section yields null, which is passed on to the base's
     * validate helpers.
     */
    override fun getBaseDto(adsConfig: AdsConfigDto?): BasePostBidConfigDto? =
        adsConfig?.rewardedConfig?.postBidConfig
}
