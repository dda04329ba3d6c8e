/*
 * Builds a Smaato post-bid config for one ad type. Subclasses supply the raw price-to-ad-space
 * map, and each price is converted with fromCpm into a sorted map. The network is enabled only
 * when the DTO declares Smaato post-bid for that type and at least one ad space remains.
 */
package com.lorrafen.ads.config.mapper.networks.smaato

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isAdNetworkDeclared
import com.lorrafen.ads.networks.smaato.postbid.config.SmaatoPostBidConfig
import com.lorrafen.ads.networks.smaato.postbid.config.SmaatoPostBidConfigImpl
import com.lorrafen.ads.utils.fromCpm
import java.util.NavigableMap
import java.util.TreeMap

internal abstract class BaseSmaatoPostBidBannerConfigMapper(private val adType: AdType) {

    fun map(dto: AdsConfigDto?): SmaatoPostBidConfig {
        val adSpaceIds = dto.getAdSpaceIds().mapPrices()

        return SmaatoPostBidConfigImpl(
            isEnabled = dto.isEnabled(adSpaceIds),
            adSpaceIds = adSpaceIds
        )
    }

    /**
     * Returns null when the section is absent, and mapPrices treats null as an empty map.
     */
    protected abstract fun AdsConfigDto?.getAdSpaceIds(): NavigableMap<Double, String>?

    private fun AdsConfigDto?.isEnabled(adSpaceIds: NavigableMap<Double, String>): Boolean {
        // Checks the already converted map, so a missing or empty source map disables the config
        // even when the network is declared.
        return this.isAdNetworkDeclared(
            adType = adType,
            adProvider = AdProvider.POSTBID,
            adNetwork = AdNetwork.SMAATO
        ) &&
                adSpaceIds.isNotEmpty()
    }

    /**
     * Copies the entries into a new TreeMap ordered by ascending converted price. If two prices
     * convert to the same value, the later entry's ad space id wins.
     */
    private fun NavigableMap<Double, String>?.mapPrices(): NavigableMap<Double, String> {
        val map = TreeMap<Double, String>()

        this.orEmpty().forEach { (price, adSpaceId) ->
            map[price.fromCpm()] = adSpaceId
        }

        return map
    }
}
