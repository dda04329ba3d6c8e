package com.lorrafen.ads.config.mapper.networks.pubnative

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isAdNetworkDeclared
import com.lorrafen.ads.networks.pubnative.prebid.config.PubNativePreBidConfig
import com.lorrafen.ads.networks.pubnative.prebid.config.PubNativePreBidConfigImpl

internal abstract class BasePubNativePreBidConfigMapper(private val adType: AdType) {

    /** A declared network with no zone stays off. */
    fun map(dto: AdsConfigDto?): PubNativePreBidConfig {
        val zoneId = dto.getZoneId()
        return PubNativePreBidConfigImpl(
            isEnabled = dto.isAdNetworkDeclared(adType, AdProvider.PREBID, AdNetwork.PUBNATIVE) &&
                zoneId.isNotEmpty(),
            zoneId = zoneId
        )
    }

    protected abstract fun AdsConfigDto?.getZoneId(): String
}
