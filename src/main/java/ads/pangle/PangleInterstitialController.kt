/*
 * Post-bid controller for Pangle interstitials whose config() takes the Pangle section from the
 * provider's post-bid configuration.
 */
package ads.pangle

import ads.pangle.config.PangleConfig
import ads.postbid.config.PostBidConfigProvider
import ads.postbid.controller.PostBidController

internal class PangleInterstitialController(config: PostBidConfigProvider) : PostBidController(config) {

    override fun config(): PangleConfig {
        return configProvider.postBidConfig().pangleConfig()
    }
}
