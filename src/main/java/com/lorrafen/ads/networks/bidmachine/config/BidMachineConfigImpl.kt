/*
 * Holds every BidMachineConfig value in vals. Its generated equals compares all eight properties,
 * and the config setter in BidMachineWrapperImpl relies on that to skip reapplying a config equal
 * to the current one.
 */
package com.lorrafen.ads.networks.bidmachine.config

import com.lorrafen.ads.networks.bidmachine.postbid.config.BidMachinePostBidConfig
import com.lorrafen.ads.networks.bidmachine.prebid.config.BidMachinePreBidConfig

data class BidMachineConfigImpl(
    override val isEnabled: Boolean,
    override val criteoConfig: CriteoConfig,
    override val preBidBannerConfig: BidMachinePreBidConfig,
    override val preBidInterstitialConfig: BidMachinePreBidConfig,
    override val preBidRewardedConfig: BidMachinePreBidConfig,
    override val postBidBannerConfig: BidMachinePostBidConfig,
    override val postBidInterstitialConfig: BidMachinePostBidConfig,
    override val postBidRewardedConfig: BidMachinePostBidConfig,
) : BidMachineConfig
