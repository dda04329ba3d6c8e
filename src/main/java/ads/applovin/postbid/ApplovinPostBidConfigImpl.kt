/*
 * Immutable settings for AppLovin post-bid ads: an enabled flag, ad unit id, auction step and
 * extra parameters.
 */
package ads.applovin.postbid

import app.ads.config.AuctionConfig
import app.ads.config.AuctionStepConfig

data class ApplovinPostBidConfigImpl(
    override val isEnabled: Boolean,
    val adUnitId: String,
    override val auctionStep: AuctionStepConfig,
    val extraParams: Map<String, String>
) : AuctionConfig
