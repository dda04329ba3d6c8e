/*
 * Builds an AdMob post-bid config for one ad type. A subclass picks the raw price-to-ad-unit map,
 * and fromCpm converts its keys into a fresh sorted map. The config is enabled only when the DTO
 * declares AdMob as a post-bid network for this type and at least one ad unit remains.
 */
package com.lorrafen.ads.config.mapper.networks.admob

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isAdNetworkDeclared
import com.lorrafen.ads.networks.admob.postbid.config.AdMobPostBidConfig
import com.lorrafen.ads.networks.admob.postbid.config.AdMobPostBidConfigImpl
import com.lorrafen.ads.utils.fromCpm
import java.util.SortedMap
import java.util.TreeMap

internal abstract class BaseAdMobPostBidConfigMapper(private val adType: AdType) {

    fun map(dto: AdsConfigDto?): AdMobPostBidConfig {
        // Prices are mapped before the enabled check because that check reads the converted map,
        // so a null source disables the config.
        val prices = mapPrices(getAdUnitIds(dto))
        val isEnabled = isEnabled(dto, prices)

        return AdMobPostBidConfigImpl(
            isEnabled = isEnabled,
            adUnitIds = prices
        )
    }

    protected abstract fun getAdUnitIds(dto: AdsConfigDto?): SortedMap<Double, String>?

    private fun isEnabled(dto: AdsConfigDto?, adUnitIds: SortedMap<Double, String>): Boolean =
        dto.isAdNetworkDeclared(
            adType = adType,
            adProvider = AdProvider.POSTBID,
            adNetwork = AdNetwork.ADMOB
        ) && adUnitIds.isNotEmpty()

    private fun mapPrices(prices: SortedMap<Double, String>?): SortedMap<Double, String> {
        // If two prices convert to the same key, the entry iterated later overwrites the earlier
        // one in the TreeMap.
        return prices?.let { origin ->
            origin.mapKeysTo(TreeMap()) { (price) -> price.fromCpm() }
        } ?: sortedMapOf()
    }
}
