/*
 * Turns one ad type's post-bid block into a PostBidConfig. Subclasses choose the block through
 * getBaseDto and pass bounds and fallbacks through the constructor. map works out the enabled
 * flag, auction timeout, min price and price floor step separately, with a fresh getBaseDto lookup
 * for each. It converts both prices with fromCpm before building PostBidConfigImpl.
 */
package com.lorrafen.ads.config.mapper.controller.postbid

import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.BasePostBidConfigDto
import com.lorrafen.ads.config.mapper.isAdProviderEnabled
import com.lorrafen.ads.config.mapper.validate
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.postbid.config.PostBidConfig
import com.lorrafen.ads.postbid.config.PostBidConfigImpl
import com.lorrafen.ads.utils.fromCpm

/**
 * minPrice and minPriceStep are lower bounds; defaultMinPrice and defaultPriceStep are fallbacks.
 * All four are in the raw dto unit, since fromCpm runs after validation.
 */
internal abstract class BasePostBidConfigMapper(
    private val adType: AdType,
    private val minAuctionTimeoutMillis: Long,
    private val defaultAuctionTimeoutMillis: Long,
    private val minPrice: Double,
    private val defaultMinPrice: Double,
    private val minPriceStep: Double,
    private val defaultPriceStep: Double
) {

    fun map(
        dto: AdsConfigDto?,
        adNetworkConfigsMap: Map<String, AdNetworkConfig>
    ): PostBidConfig {
        val isEnabled = isEnabled(dto, adNetworkConfigsMap)
        val auctionTimeoutMillis = getAuctionTimeoutMillis(dto)
        // The locals minPrice and minPriceStep shadow the constructor properties of the same name.
        // Within map they mean the converted values, while the getters below still read the
        // bounds.
        val minPrice = getMinPrice(dto).fromCpm()
        val minPriceStep = getPriceFloorStep(dto).fromCpm()
        return PostBidConfigImpl(isEnabled, auctionTimeoutMillis, minPrice, minPriceStep)
    }

    protected abstract fun getBaseDto(adsConfig: AdsConfigDto?): BasePostBidConfigDto?

    //region Is Enabled
    private fun isEnabled(
        adsConfig: AdsConfigDto?,
        adNetworkConfigsMap: Map<String, AdNetworkConfig>
    ): Boolean {
        // Both checks must pass: the block's own flag, with true as its fallback, and the network
        // check for POSTBID on this adType. A false flag skips the network check.
        return getBaseDto(adsConfig)?.isEnabled.validateBoolean(true) &&
            getBaseDto(adsConfig)?.networks.isAdProviderEnabled(
                adType, AdProvider.POSTBID, adNetworkConfigsMap
            )
    }
    //endregion

    //region Auction Timeout
    private fun getAuctionTimeoutMillis(adsConfig: AdsConfigDto?): Long =
        getBaseDto(adsConfig)?.auctionTimeoutMillis.validate(minAuctionTimeoutMillis, default = defaultAuctionTimeoutMillis)
    //endregion

    //region Min Price
    // Min price must be strictly greater than the lower bound
    private fun getMinPrice(adsConfig: AdsConfigDto?): Double =
        getBaseDto(adsConfig)?.minPrice.validate(minPrice, false, default = defaultMinPrice)
    //endregion

    //region Price Floor Step
    // Price floor step must be strictly greater than the lower bound
    private fun getPriceFloorStep(adsConfig: AdsConfigDto?): Double =
        getBaseDto(adsConfig)?.priceFloorStep.validate(minPriceStep, false, default = defaultPriceStep)
    //endregion
}
