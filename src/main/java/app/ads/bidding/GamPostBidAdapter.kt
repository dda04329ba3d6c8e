package app.ads.bidding

import com.lorrafen.ads.AdNetwork
import gamconfig.GamPostBidConfig
import gaminit.GamInitializer
import java.util.SortedMap
import postbid.PostBidAdapter
import pricing.Price

/**
 * [PostBidAdapter] for Google Ad Manager post-bid.
 *
 * Reads the enabled state and the ad units per price from [delegate], the initialization state
 * from [cacheStore], and always reports [AdNetwork.GoogleAdManagerPostBid] as its network.
 */
abstract class GamPostBidAdapter(
    val cacheStore: GamInitializer
) : PostBidAdapter<String>() {

    val postBidNetwork: AdNetwork.GoogleAdManagerPostBid = AdNetwork.GoogleAdManagerPostBid

    final override val adNetwork: AdNetwork
        get() = postBidNetwork

    /**
     * Read from delegate on every access, so changes to the config show through without caching.
     */
    final override val isEnabled: Boolean
        get() = delegate.isEnabled

    /**
     * Queries cacheStore each time instead of keeping a stored flag.
     */
    final override val isInitialized: Boolean
        get() = cacheStore.isInitialized()

    /**
     * SortedMap keeps the ad units ordered by Price.
     */
    final override val priceMap: SortedMap<Price, String>
        get() = delegate.adUnits

    abstract override val delegate: GamPostBidConfig
}
