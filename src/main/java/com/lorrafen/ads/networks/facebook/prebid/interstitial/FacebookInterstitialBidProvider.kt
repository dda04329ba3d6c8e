package com.lorrafen.ads.networks.facebook.prebid.interstitial

import android.content.Context
import com.lorrafen.ads.networks.facebook.FacebookWrapper
import com.lorrafen.ads.networks.facebook.prebid.BaseFacebookBidProvider
import com.lorrafen.ads.networks.facebook.prebid.config.FacebookPreBidConfig

internal class FacebookInterstitialBidProvider(
    context: Context,
    private val wrapper: FacebookWrapper
) : BaseFacebookBidProvider(wrapper, context) {

    override val config: FacebookPreBidConfig
        get() = wrapper.config.preBidInterstitialConfig
}
