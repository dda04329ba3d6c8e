/*
 * Supplies the banner pre-bid block and a 0.01 fallback min price to the shared pre-bid mapper.
 */
package com.lorrafen.ads.config.mapper.controller.prebid

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.BasePreBidConfigDto

private const val DEFAULT_MIN_PRICE = 0.01f

internal class BannerPreBidConfigMapper(
) : BasePreBidConfigMapper(adType = AdType.BANNER, defaultMinPrice = DEFAULT_MIN_PRICE) {

    override fun getBaseDto(adsConfig: AdsConfigDto?): BasePreBidConfigDto? {
        return adsConfig?.bannerConfig?.preBidConfig
    }
}
