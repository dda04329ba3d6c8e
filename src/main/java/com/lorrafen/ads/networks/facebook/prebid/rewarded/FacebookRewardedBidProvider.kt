package com.lorrafen.ads.networks.facebook.prebid.rewarded

import android.content.Context
import com.lorrafen.ads.networks.facebook.FacebookWrapper
import com.lorrafen.ads.networks.facebook.prebid.BaseFacebookBidProvider
import com.lorrafen.ads.networks.facebook.prebid.config.FacebookPreBidConfig

internal class FacebookRewardedBidProvider(
    context: Context,
    private val facebookWrapper: FacebookWrapper
) : BaseFacebookBidProvider(facebookWrapper, context) {

    override val config: FacebookPreBidConfig
        get() = facebookWrapper.config.preBidRewardedConfig
}
