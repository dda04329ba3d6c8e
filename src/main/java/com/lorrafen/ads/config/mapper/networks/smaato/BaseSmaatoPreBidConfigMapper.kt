package com.lorrafen.ads.config.mapper.networks.smaato

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isAdNetworkDeclared
import com.lorrafen.ads.networks.smaato.prebid.config.SmaatoPreBidConfig
import com.lorrafen.ads.networks.smaato.prebid.config.SmaatoPreBidConfigImpl

internal abstract class BaseSmaatoPreBidConfigMapper(private val adType: AdType) {

    /** A declared network with no ad space stays off. */
    fun map(dto: AdsConfigDto?): SmaatoPreBidConfig {
        val adSpaceId = dto.getAdSpaceId()
        return SmaatoPreBidConfigImpl(
            isEnabled = dto.isAdNetworkDeclared(adType, AdProvider.PREBID, AdNetwork.SMAATO) &&
                adSpaceId.isNotEmpty(),
            adSpaceId = adSpaceId
        )
    }

    protected abstract fun AdsConfigDto?.getAdSpaceId(): String
}
