package com.lorrafen.ads.config.mapper.networks.pubnative

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.networks.pubnative.config.PubNativeConfig
import com.lorrafen.ads.networks.pubnative.config.PubNativeConfigImpl

internal class PubNativeConfigMapper(
    private val preBidBannerMapper: PubNativePreBidBannerConfigMapper = PubNativePreBidBannerConfigMapper()
) {
    fun map(dto: AdsConfigDto?): PubNativeConfig = PubNativeConfigImpl(
        preBidBannerConfig = preBidBannerMapper.map(dto)
    )
}
