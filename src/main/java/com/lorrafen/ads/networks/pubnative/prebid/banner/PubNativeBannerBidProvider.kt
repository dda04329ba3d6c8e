package com.lorrafen.ads.networks.pubnative.prebid.banner

import android.content.Context
import com.lorrafen.ads.networks.pubnative.PubNativeWrapper
import com.lorrafen.ads.networks.pubnative.prebid.BasePubNativeBidProvider
import com.lorrafen.ads.networks.pubnative.prebid.config.PubNativePreBidConfig

internal class PubNativeBannerBidProvider(
    context: Context,
    pubNativeWrapper: PubNativeWrapper
) : BasePubNativeBidProvider(context, pubNativeWrapper) {

    override val config: PubNativePreBidConfig
        get() = pubNativeWrapper.config.preBidBannerConfig
}
