package com.lorrafen.ads.networks.bidmachine.prebid.rewarded

import android.content.Context
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.prebid.BaseBidMachineBidProvider
import com.lorrafen.ads.networks.bidmachine.prebid.config.BidMachinePreBidConfig

internal class BidMachineRewardedBidProvider(
    context: Context,
    private val adsWrapper: BidMachineWrapper
) : BaseBidMachineBidProvider(adsWrapper, context) {

    override val config: BidMachinePreBidConfig
        get() = adsWrapper.config.preBidRewardedConfig
}
