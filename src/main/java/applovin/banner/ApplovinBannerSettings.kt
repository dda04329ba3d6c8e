/*
 * Exposes the Applovin post-bid config as the adapter and reads it on each access. Any other
 * adapter type fails the cast.
 */
package applovin.banner

import app.ads.network.NetworkComponent
import app.ads.postbid.PostBidAdNetwork
import ads.applovin.postbid.ApplovinPostBidConfig

internal class ApplovinBannerSettings(
    component: NetworkComponent,
) : PostBidAdNetwork(component) {

    override val adapter: ApplovinPostBidConfig
        get() {
            return (config.adapter as NetworkComponent.ApplovinAdapter).postBid.config()
        }
}
