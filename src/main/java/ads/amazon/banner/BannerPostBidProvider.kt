/*
 * Provider for the banner post-bid adapter; its config is read from the bidder on every access.
 */
package ads.amazon.banner

import ads.amazon.bid.Bidder
import ads.amazon.config.ProviderConfig
import ads.amazon.provider.BaseProvider

class BannerPostBidProvider(
    bidder: Bidder,
) : BaseProvider(bidder) {
    override val config: ProviderConfig
        get() = bidder.config().config
}
