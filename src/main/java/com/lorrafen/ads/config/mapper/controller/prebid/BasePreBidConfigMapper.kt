/*
 * Turns one ad type's pre-bid block into a PreBidConfigImpl with an enabled flag, a default min
 * price and min prices per network. Subclasses pick the block through getBaseDto and give the
 * fallback price. Prices stay Float and, unlike in the post-bid mapper, do not pass through
 * fromCpm.
 */
package com.lorrafen.ads.config.mapper.controller.prebid

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.config.PreBidConfigImpl
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.BasePreBidConfigDto
import com.lorrafen.ads.config.mapper.isAdProviderEnabled
import com.lorrafen.ads.config.mapper.isValid
import com.lorrafen.ads.config.mapper.validate
import com.lorrafen.ads.config.mapper.validateBoolean

internal abstract class BasePreBidConfigMapper(
    private val adType: AdType,
    private val defaultMinPrice: Float
) {

    fun map(
        dto: AdsConfigDto?,
        adNetworkConfigsMap: Map<String, AdNetworkConfig>
    ): PreBidConfigImpl {
        val isEnabled = isEnabled(dto, adNetworkConfigsMap)
        val defaultMinPrice = getDefaultMinPrice(dto)
        val minPriceByNetwork = getMinPriceByNetwork(dto)

        return PreBidConfigImpl(
            isEnabled = isEnabled,
            defaultMinPrice = defaultMinPrice,
            minPriceByNetwork = minPriceByNetwork
        )
    }

    protected abstract fun getBaseDto(adsConfig: AdsConfigDto?): BasePreBidConfigDto?

    //region Is Enabled
    private fun isEnabled(
        adsConfig: AdsConfigDto?,
        adNetworkConfigsMap: Map<String, AdNetworkConfig>,
        defaultEnabled: Boolean = true
    ): Boolean {
        // Combines the block's flag, with defaultEnabled as its fallback (map leaves it at true),
        // and the network check for PREBID. A false flag skips the network check.
        return getBaseDto(adsConfig)?.isEnabled.validateBoolean(defaultEnabled) &&
            getBaseDto(adsConfig)?.networks.isAdProviderEnabled(
                adType, AdProvider.PREBID, adNetworkConfigsMap
            )
    }
    //endregion

    //region Default Min Price
    // Default min price must be strictly positive
    private fun getDefaultMinPrice(adsConfig: AdsConfigDto?): Float =
        getBaseDto(adsConfig)?.defaultMinPrice.validate(
            0f,
            false,
            default = defaultMinPrice
        )
    //endregion

    //region Min Price By Network
    private fun getMinPriceByNetwork(adsConfig: AdsConfigDto?): Map<AdNetwork, Float> {
        // Prices are filtered first, using the same bound and flag as the default min price (0f,
        // false). A rejected entry therefore never reaches mapKeys. If two accepted keys map to
        // the same network, mapKeys keeps the later value. Keys that fromString turns into UNKNOWN
        // are then dropped. A missing map gives emptyMap.
        return getBaseDto(adsConfig)?.minPriceByNetwork
            ?.filter { (_, price) -> price.isValid(0f, false) }
            ?.mapKeys { (key, _) -> AdNetwork.fromString(key) }
            ?.filter { (key, _) -> key != AdNetwork.UNKNOWN }
            ?: emptyMap()
    }
    //endregion
}
