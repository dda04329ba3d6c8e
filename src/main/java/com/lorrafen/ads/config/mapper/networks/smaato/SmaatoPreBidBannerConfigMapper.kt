/*
 * Supplies the banner ad space id from the Smaato pre-bid section, which is empty when any DTO
 * level or the id is missing.
 */
package com.lorrafen.ads.config.mapper.networks.smaato

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto

internal class SmaatoPreBidBannerConfigMapper : BaseSmaatoPreBidConfigMapper(AdType.BANNER) {

    override fun AdsConfigDto?.getAdSpaceId(): String {
        return this?.networksConfig?.smaatoConfig?.preBidConfig?.bannerAdSpaceId.orEmpty()
    }
}
