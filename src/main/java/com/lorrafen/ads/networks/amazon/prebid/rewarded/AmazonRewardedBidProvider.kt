package com.lorrafen.ads.networks.amazon.prebid.rewarded

import android.content.Context
import com.lorrafen.ads.networks.amazon.AmazonWrapper
import com.lorrafen.ads.networks.amazon.prebid.BaseAmazonBidProvider
import com.lorrafen.ads.networks.amazon.prebid.config.AmazonPreBidConfig

internal class AmazonRewardedBidProvider(
    context: Context,
    amazonWrapper: AmazonWrapper
) : BaseAmazonBidProvider(context, amazonWrapper) {

    override val config: AmazonPreBidConfig
        get() = amazonWrapper.config.preBidRewardedConfig
}
