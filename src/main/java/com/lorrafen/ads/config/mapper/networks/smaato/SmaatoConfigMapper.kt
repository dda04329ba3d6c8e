package com.lorrafen.ads.config.mapper.networks.smaato

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.networks.smaato.config.SmaatoConfig
import com.lorrafen.ads.networks.smaato.config.SmaatoConfigImpl

internal class SmaatoConfigMapper(
    private val postBidBannerMapper: SmaatoPostBidBannerConfigMapper = SmaatoPostBidBannerConfigMapper(),
    private val preBidBannerMapper: SmaatoPreBidBannerConfigMapper = SmaatoPreBidBannerConfigMapper()
) {
    fun map(dto: AdsConfigDto?): SmaatoConfig = SmaatoConfigImpl(
        postBidBannerConfig = postBidBannerMapper.map(dto),
        preBidBannerConfig = preBidBannerMapper.map(dto)
    )
}
