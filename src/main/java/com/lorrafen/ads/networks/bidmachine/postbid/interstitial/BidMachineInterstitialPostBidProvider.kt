/*
 * Supplies the shared BidMachine post-bid provider base with the interstitial-specific config. The
 * config is read from the wrapper on every access, not stored in a field.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.interstitial

import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.postbid.BaseBidMachinePostBidProvider
import com.lorrafen.ads.networks.bidmachine.postbid.config.BidMachinePostBidConfig

internal class BidMachineInterstitialPostBidProvider(
    private val bidMachineWrapper: BidMachineWrapper
) : BaseBidMachinePostBidProvider(bidMachineWrapper) {

    override val config: BidMachinePostBidConfig
        get() = bidMachineWrapper.config.postBidInterstitialConfig
}
