/*
 * Builds a BidMachine post-bid config for one ad type. Its only setting is the enabled flag, which
 * comes from whether the config declares BidMachine as a post-bid network for that type.
 */
package com.lorrafen.ads.config.mapper.networks.bidmachine

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isAdNetworkDeclared
import com.lorrafen.ads.networks.bidmachine.postbid.config.BidMachinePostBidConfig
import com.lorrafen.ads.networks.bidmachine.postbid.config.BidMachinePostBidConfigImpl

internal abstract class BaseBidMachinePostBidConfigMapper(private val adType: AdType) {

    fun map(dto: AdsConfigDto?): BidMachinePostBidConfig = BidMachinePostBidConfigImpl(
        isEnabled = isEnabled(dto)
    )

    /**
     * The nullable dto goes straight to the extension, so any handling of a null config happens
     * inside it.
     */
    private fun isEnabled(dto: AdsConfigDto?): Boolean = dto.isAdNetworkDeclared(
        adType = adType,
        adProvider = AdProvider.POSTBID,
        adNetwork = AdNetwork.BIDMACHINE
    )
}
