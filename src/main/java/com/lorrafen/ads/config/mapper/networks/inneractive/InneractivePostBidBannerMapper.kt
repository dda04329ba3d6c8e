/*
 * Supplies banner spots to the shared Inneractive post-bid mapper, which converts their CPM keys
 * and treats a null result as no spots, leaving banner post-bid disabled.
 */
package com.lorrafen.ads.config.mapper.networks.inneractive

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto

import java.util.NavigableMap

internal class InneractivePostBidBannerMapper :
    BaseInneractivePostBidConfigMapper(AdType.BANNER) {

    override fun getSpots(dto: AdsConfigDto?): NavigableMap<Double, String>? = dto
        ?.networksConfig
        ?.inneractiveConfig
        ?.postBidConfig
        ?.bannerSpots
}
