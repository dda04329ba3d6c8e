/*
 * Shared base for BidMachine post-bid providers: the network is fixed to BIDMACHINE_POSTBID, while
 * the initialization state and the seller id are read live from the wrapper.
 */
package com.lorrafen.ads.networks.bidmachine.postbid

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.postbid.config.BidMachinePostBidConfig
import com.lorrafen.ads.postbid.provider.PostBidProvider

internal abstract class BaseBidMachinePostBidProvider(
    private val bidMachineWrapper: BidMachineWrapper
) : PostBidProvider {

    override val adNetwork: AdNetwork = AdNetwork.BIDMACHINE_POSTBID

    override val isEnabled: Boolean
        get() = config.isEnabled

    override val isInitialized: Boolean
        get() = bidMachineWrapper.isInitialized

    val sellerId: String
        get() = bidMachineWrapper.sellerId

    /**
     * Each subclass supplies the config that isEnabled reads on every access.
     */
    protected abstract val config: BidMachinePostBidConfig

}
