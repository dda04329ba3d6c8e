/*
 * Holds the Smaato post-bid provider logic shared by ad formats. Initialization state comes from
 * the wrapper, while enablement and ad space ids come from a config that each subclass supplies. A
 * bid price is mapped to a price floor and its ad space id.
 */
package com.lorrafen.ads.networks.smaato.postbid

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.smaato.SmaatoWrapper
import com.lorrafen.ads.networks.smaato.postbid.config.SmaatoPostBidConfig
import com.lorrafen.ads.postbid.provider.PostBidProvider

internal abstract class BaseSmaatoPostBidProvider(
    protected val smaatoWrapper: SmaatoWrapper
) : PostBidProvider {

    override val adNetwork: AdNetwork = AdNetwork.SMAATO_POSTBID

    /**
     * Its adSpaceIds map is searched with ceilingEntry. For example, with floors 0.5 and 1.0, a
     * price of 0.7 selects 1.0, and a price of 1.2 yields null.
     */
    protected abstract val config: SmaatoPostBidConfig

    override val isInitialized: Boolean get() = smaatoWrapper.isInitialized

    override val isEnabled: Boolean get() = config.isEnabled

    /**
     *  Select lowest priceFloor that is greater or equal to the price
     *  and return it with corresponding adSpaceId
     */
    fun resolveAdSpaceId(price: Double): Pair<Double, String>? =
        config.adSpaceIds.ceilingEntry(price)?.let { (priceFloor, adSpaceId) ->
            Pair(priceFloor, adSpaceId)
        }

}
