/*
 * Banner variant of the Inneractive post-bid provider. Its config is read from the wrapper's
 * post-bid banner settings on every access rather than being stored.
 */
package com.lorrafen.ads.networks.inneractive.postbid.banner

import com.lorrafen.ads.networks.inneractive.InneractiveWrapper
import com.lorrafen.ads.networks.inneractive.postbid.BaseInneractivePostBidProvider
import com.lorrafen.ads.networks.inneractive.postbid.config.InneractivePostBidConfig

internal class InneractiveBannerPostBidProvider(inneractiveWrapper: InneractiveWrapper) :
    BaseInneractivePostBidProvider(inneractiveWrapper) {

    override val config: InneractivePostBidConfig
        get() = inneractiveWrapper.config.postBidBannerConfig

}
