/*
 * Supplies the banner ad unit ids from the DTO's AdMob post-bid section, keyed by price, to the
 * shared base mapper.
 */
package com.lorrafen.ads.config.mapper.networks.admob

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import java.util.SortedMap

internal class AdMobPostBidBannerMapper : BaseAdMobPostBidConfigMapper(AdType.BANNER) {
    override fun getAdUnitIds(dto: AdsConfigDto?): SortedMap<Double, String>? {
        return dto?.networksConfig?.adMobConfig?.postBidConfig?.bannerAdUnitIds
    }
}
