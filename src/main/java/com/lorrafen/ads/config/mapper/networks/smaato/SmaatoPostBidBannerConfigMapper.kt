/*
 * Supplies the banner ad space map from the Smaato post-bid section, and returns null when any
 * level of the DTO is missing.
 */
package com.lorrafen.ads.config.mapper.networks.smaato

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import java.util.NavigableMap

internal class SmaatoPostBidBannerConfigMapper :
    BaseSmaatoPostBidBannerConfigMapper(AdType.BANNER) {

    override fun AdsConfigDto?.getAdSpaceIds(): NavigableMap<Double, String>? =
        this?.networksConfig?.smaatoConfig?.postBidConfig?.bannerAdSpaceIds
}
