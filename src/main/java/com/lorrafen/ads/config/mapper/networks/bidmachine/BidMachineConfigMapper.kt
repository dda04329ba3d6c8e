/*
 * Assembles the full BidMachine config from one config DTO. It runs six per-ad-type mappers
 * (pre-bid and post-bid for banner, interstitial and rewarded) plus a Criteo mapper, each reading
 * the same DTO on its own. The network-level enabled flag is derived from the six children's
 * flags, so the children are mapped before the result is built.
 */
package com.lorrafen.ads.config.mapper.networks.bidmachine

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.networks.bidmachine.config.BidMachineConfig
import com.lorrafen.ads.networks.bidmachine.config.BidMachineConfigImpl

/**
 * Every collaborator has a default instance, so callers pass a mapper only when they want to
 * replace it.
 */
internal class BidMachineConfigMapper(
    private val criteoConfigMapper: CriteoConfigMapper = CriteoConfigMapper(),
    private val preBidBannerMapper: BidMachinePreBidBannerConfigMapper = BidMachinePreBidBannerConfigMapper(),
    private val preBidInterstitialMapper: BidMachinePreBidInterstitialConfigMapper = BidMachinePreBidInterstitialConfigMapper(),
    private val preBidRewardedMapper: BidMachinePreBidRewardedConfigMapper = BidMachinePreBidRewardedConfigMapper(),
    private val postBidBannerMapper: BidMachinePostBidBannerConfigMapper = BidMachinePostBidBannerConfigMapper(),
    private val postBidInterstitialMapper: BidMachinePostBidInterstitialConfigMapper = BidMachinePostBidInterstitialConfigMapper(),
    private val postBidRewardedMapper: BidMachinePostBidRewardedConfigMapper = BidMachinePostBidRewardedConfigMapper()
) {

    fun map(dto: AdsConfigDto?): BidMachineConfig {
        val preBidBanner = preBidBannerMapper.map(dto)
        val preBidInterstitial = preBidInterstitialMapper.map(dto)
        val preBidRewarded = preBidRewardedMapper.map(dto)

        val postBidBanner = postBidBannerMapper.map(dto)
        val postBidInterstitial = postBidInterstitialMapper.map(dto)
        val postBidRewarded = postBidRewardedMapper.map(dto)

        // The network counts as enabled if any single pre-bid or post-bid child is enabled. For
        // example, with only post-bid rewarded enabled, isEnabled is still true.
        val isPreBidEnabled = preBidBanner.isEnabled || preBidInterstitial.isEnabled || preBidRewarded.isEnabled
        val isPostBidEnabled = postBidBanner.isEnabled || postBidInterstitial.isEnabled || postBidRewarded.isEnabled
        return BidMachineConfigImpl(
            isEnabled = isPreBidEnabled || isPostBidEnabled,
            criteoConfig = criteoConfigMapper.map(dto),
            preBidBannerConfig = preBidBanner,
            preBidInterstitialConfig = preBidInterstitial,
            preBidRewardedConfig = preBidRewarded,
            postBidBannerConfig = postBidBanner,
            postBidInterstitialConfig = postBidInterstitial,
            postBidRewardedConfig = postBidRewarded
        )
    }
}
