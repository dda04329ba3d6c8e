/*
 * Shared base for Inneractive post-bid providers: subclasses supply the config, readiness comes
 * from the wrapper and enablement from the config, each read on every access. resolveSpotId turns
 * a bid price into a floor price and spot id.
 */
package com.lorrafen.ads.networks.inneractive.postbid

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.inneractive.InneractiveWrapper
import com.lorrafen.ads.networks.inneractive.postbid.config.InneractivePostBidConfig
import com.lorrafen.ads.postbid.provider.PostBidProvider

internal abstract class BaseInneractivePostBidProvider(
    protected val inneractiveWrapper: InneractiveWrapper
) : PostBidProvider {

    override val adNetwork: AdNetwork = AdNetwork.INNERACTIVE_POSTBID

    protected abstract val config: InneractivePostBidConfig

    override val isInitialized: Boolean
        get() = inneractiveWrapper.isInitialized

    override val isEnabled: Boolean
        get() = config.isEnabled

    fun resolveSpotId(price: Double): Pair<Double, String>? {
        // ceilingEntry picks the smallest price key at or above the bid. With spots keyed 1.0 and
        // 2.5, a price of 1.8 yields 2.5 and a price of 3.0 yields null.
        val entry = config.spots.ceilingEntry(price)
        if (entry != null) {
            return Pair(entry.key, entry.value)
        } else {
            return null
        }
    }

}
