package com.lorrafen.ads.config.mapper.networks.inneractive

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isAdNetworkDeclared
import com.lorrafen.ads.networks.inneractive.postbid.config.InneractivePostBidConfig
import com.lorrafen.ads.networks.inneractive.postbid.config.InneractivePostBidConfigImpl
import com.lorrafen.ads.utils.fromCpm

import java.util.NavigableMap
import java.util.TreeMap

/**
 * Subclasses supply only the spot lookup for their ad type.
 */
internal abstract class BaseInneractivePostBidConfigMapper(private val adType: AdType) {

    fun map(dto: AdsConfigDto?): InneractivePostBidConfig {
        // If two CPMs convert to the same price, mapKeysTo keeps the spot iterated later. The
        // result is sorted by converted price.
        val spots = mapPrices(getSpots(dto))
        return InneractivePostBidConfigImpl(
            isEnabled = isEnabled(dto, spots),
            spots = spots
        )
    }

    private fun isEnabled(dto: AdsConfigDto?, spots: NavigableMap<Double, String>): Boolean {
        val isDeclared = dto.isAdNetworkDeclared(
            adType = adType,
            adProvider = AdProvider.POSTBID,
            adNetwork = AdNetwork.INNERACTIVE
        )
        // Being declared is not enough: a null or empty spots map leaves the config disabled.
        return isDeclared && spots.isNotEmpty()
    }

    /**
     * @return Inneractive spots from config, keyed by CPM.
     */
    protected abstract fun getSpots(dto: AdsConfigDto?): NavigableMap<Double, String>?

    /**
     * Converts the CPM keys of the spots to the internal price presentation.
     *
     * @return Map of converted price -> spot, empty when no spots are configured.
     */
    private fun mapPrices(spots: NavigableMap<Double, String>?): NavigableMap<Double, String> =
        spots
            ?.mapKeysTo(TreeMap()) { entry -> entry.key.fromCpm() }
            ?: TreeMap()
}
