package com.lorrafen.ads.networks.smaato.prebid.banner

import android.content.Context
import com.lorrafen.ads.networks.smaato.SmaatoWrapper
import com.lorrafen.ads.networks.smaato.prebid.BaseSmaatoBidProvider
import com.lorrafen.ads.networks.smaato.prebid.config.SmaatoPreBidConfig

internal class SmaatoBannerBidProvider(
    context: Context,
    private val smaatoWrapper: SmaatoWrapper
) : BaseSmaatoBidProvider(smaatoWrapper, context) {

    override val config: SmaatoPreBidConfig
        get() = smaatoWrapper.config.preBidBannerConfig
}
