/*
 * Gives the shared BidMachine post-bid provider the rewarded section of the wrapper's config.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.rewarded

import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.postbid.BaseBidMachinePostBidProvider
import com.lorrafen.ads.networks.bidmachine.postbid.config.BidMachinePostBidConfig

internal class BidMachineRewardedPostBidProvider(
    private val bidMachineWrapper: BidMachineWrapper
) : BaseBidMachinePostBidProvider(bidMachineWrapper) {

    /**
     * A getter, so every access reads the wrapper's config again instead of keeping an earlier
     * copy.
     */
    override val config: BidMachinePostBidConfig
        get() = bidMachineWrapper.config.postBidRewardedConfig
}
