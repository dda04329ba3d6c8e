/*
 * Base for post-bid ad providers whose subclasses supply an ApplovinPostBidConfig adapter. The
 * network key and enabled flag are read from that adapter on every access, and the initialized
 * state comes from the AdConfig.
 */
package app.ads.postbid

import adconfig.AdConfig
import ads.applovin.postbid.ApplovinPostBidConfig
import com.lorrafen.ads.AdNetwork
import provider.BaseAdProvider

internal abstract class PostBidAdNetwork(
    protected val config: AdConfig
) : BaseAdProvider<String>() {

    override val networkKey: String
        get() = adapter.adUnitId

    override val adNetwork: AdNetwork.ApplovinPostBid = AdNetwork.ApplovinPostBid

    override val isEnabled: Boolean
        get() = adapter.isEnabled

    override fun isInitialized(): Boolean {
        return config.isInitialized()
    }

    abstract override val adapter: ApplovinPostBidConfig
}
