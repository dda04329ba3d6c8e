/*
 * Banner BidMachine post-bid provider whose enablement comes from the banner section of the
 * wrapper's config, re-read on every access through the base isEnabled.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.banner

import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.postbid.BaseBidMachinePostBidProvider
import com.lorrafen.ads.networks.bidmachine.postbid.config.BidMachinePostBidConfig

internal class BidMachineBannerPostBidProvider(
    private val bidMachineWrapper: BidMachineWrapper
) : BaseBidMachinePostBidProvider(bidMachineWrapper) {

    override val config: BidMachinePostBidConfig
        get() = bidMachineWrapper.config.postBidBannerConfig

}
