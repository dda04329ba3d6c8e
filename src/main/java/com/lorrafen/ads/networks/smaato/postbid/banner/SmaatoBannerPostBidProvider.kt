/*
 * Feeds the Smaato banner post-bid config to the shared provider logic, read from the wrapper on
 * every access.
 */
package com.lorrafen.ads.networks.smaato.postbid.banner

import com.lorrafen.ads.networks.smaato.SmaatoWrapper
import com.lorrafen.ads.networks.smaato.postbid.BaseSmaatoPostBidProvider
import com.lorrafen.ads.networks.smaato.postbid.config.SmaatoPostBidConfig

internal class SmaatoBannerPostBidProvider(
    smaatoWrapper: SmaatoWrapper
) : BaseSmaatoPostBidProvider(smaatoWrapper) {

    override val config: SmaatoPostBidConfig
        get() = smaatoWrapper.config.postBidBannerConfig

}
