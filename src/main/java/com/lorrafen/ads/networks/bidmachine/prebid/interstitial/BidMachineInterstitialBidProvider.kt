package com.lorrafen.ads.networks.bidmachine.prebid.interstitial

import android.content.Context
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.prebid.BaseBidMachineBidProvider
import com.lorrafen.ads.networks.bidmachine.prebid.config.BidMachinePreBidConfig

internal class BidMachineInterstitialBidProvider(
    context: Context,
    private val wrapper: BidMachineWrapper
) : BaseBidMachineBidProvider(wrapper, context) {

    override val config: BidMachinePreBidConfig
        get() = wrapper.config.preBidInterstitialConfig
}
