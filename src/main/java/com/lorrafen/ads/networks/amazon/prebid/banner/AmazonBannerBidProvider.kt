package com.lorrafen.ads.networks.amazon.prebid.banner

import android.content.Context
import com.lorrafen.ads.networks.amazon.AmazonWrapper
import com.lorrafen.ads.networks.amazon.prebid.BaseAmazonBidProvider
import com.lorrafen.ads.networks.amazon.prebid.config.AmazonPreBidConfig

internal class AmazonBannerBidProvider(
    context: Context,
    amazonWrapper: AmazonWrapper
) : BaseAmazonBidProvider(context, amazonWrapper) {

    override val config: AmazonPreBidConfig
        get() = amazonWrapper.config.preBidBannerConfig
}
