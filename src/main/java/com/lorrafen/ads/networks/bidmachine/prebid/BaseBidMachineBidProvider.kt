/*
 * Base for BidMachine pre-bid providers, registered with BaseBidProvider under
 * AdNetwork.BIDMACHINE with a fixed name and label. Readiness comes from the shared
 * BidMachineWrapper, and enablement comes from a config that each subclass supplies.
 */
package com.lorrafen.ads.networks.bidmachine.prebid

import android.content.Context

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.bid.provider.BaseBidProvider
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapper
import com.lorrafen.ads.networks.bidmachine.prebid.config.BidMachinePreBidConfig

internal abstract class BaseBidMachineBidProvider(
    private val bidMachineWrapper: BidMachineWrapper,
    val context: Context
) : BaseBidProvider(context, AdNetwork.BIDMACHINE, "BidMachine PreBid", "BidMachine PreBid") {

    /**
     * Read on every isEnabled access, so a subclass may return a different config over time.
     */
    protected abstract val config: BidMachinePreBidConfig

    /**
     * Price floor key.
     */
    val pfKey: String = "bm_pf"

    override val isInitialized: Boolean
        get() = bidMachineWrapper.isInitialized

    override val isEnabled: Boolean
        get() = config.isEnabled

}
