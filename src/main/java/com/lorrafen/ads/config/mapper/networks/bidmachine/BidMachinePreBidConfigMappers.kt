package com.lorrafen.ads.config.mapper.networks.bidmachine

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isAdNetworkDeclared
import com.lorrafen.ads.networks.bidmachine.prebid.config.BidMachinePreBidConfig
import com.lorrafen.ads.networks.bidmachine.prebid.config.BidMachinePreBidConfigImpl

internal abstract class BaseBidMachinePreBidConfigMapper(private val adType: AdType) {

    fun map(dto: AdsConfigDto?): BidMachinePreBidConfig = BidMachinePreBidConfigImpl(
        isEnabled = dto.isAdNetworkDeclared(adType, AdProvider.PREBID, AdNetwork.BIDMACHINE)
    )
}

internal class BidMachinePreBidBannerConfigMapper : BaseBidMachinePreBidConfigMapper(AdType.BANNER)

internal class BidMachinePreBidInterstitialConfigMapper :
    BaseBidMachinePreBidConfigMapper(AdType.INTERSTITIAL)

internal class BidMachinePreBidRewardedConfigMapper : BaseBidMachinePreBidConfigMapper(AdType.REWARDED)

internal class BidMachinePostBidBannerConfigMapper : BaseBidMachinePostBidConfigMapper(AdType.BANNER)

internal class BidMachinePostBidInterstitialConfigMapper :
    BaseBidMachinePostBidConfigMapper(AdType.INTERSTITIAL)

internal class BidMachinePostBidRewardedConfigMapper :
    BaseBidMachinePostBidConfigMapper(AdType.REWARDED)
