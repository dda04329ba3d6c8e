package com.lorrafen.ads.config.mapper.networks.facebook

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isAdNetworkDeclared
import com.lorrafen.ads.networks.facebook.prebid.config.FacebookPreBidConfig
import com.lorrafen.ads.networks.facebook.prebid.config.FacebookPreBidConfigImpl

internal abstract class BaseFacebookPreBidConfigMapper(private val adType: AdType) {

    /** A declared network with no placement stays off. */
    fun map(dto: AdsConfigDto?): FacebookPreBidConfig {
        val placement = getPlacement(dto)
        return FacebookPreBidConfigImpl(
            isEnabled = dto.isAdNetworkDeclared(adType, AdProvider.PREBID, AdNetwork.FACEBOOK) &&
                placement.isNotEmpty(),
            placement = placement
        )
    }

    protected abstract fun getPlacement(dto: AdsConfigDto?): String
}
