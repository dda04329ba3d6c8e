package com.lorrafen.ads.config.mapper.networks.amazon

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isAdNetworkDeclared
import com.lorrafen.ads.networks.amazon.prebid.config.AmazonPreBidConfig
import com.lorrafen.ads.networks.amazon.prebid.config.AmazonPreBidConfigImpl

internal abstract class BaseAmazonPreBidConfigMapper(private val adType: AdType) {

    /** A declared network with no slot stays off. */
    fun map(dto: AdsConfigDto?): AmazonPreBidConfig {
        val slotUuid = slotUuid(dto)
        return AmazonPreBidConfigImpl(
            isEnabled = dto.isAdNetworkDeclared(adType, AdProvider.PREBID, AdNetwork.AMAZON) &&
                slotUuid.isNotEmpty(),
            slotUuid = slotUuid
        )
    }

    protected abstract fun slotUuid(dto: AdsConfigDto?): String
}
