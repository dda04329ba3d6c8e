package com.lorrafen.ads.mediator

import com.lorrafen.ads.mediator.config.MediatorConfig

/**
 * The mediator as the ads component builds it: one manager for all four ad types, whose config the
 * component replaces on each ads config update.
 */
internal interface MediatorManagerExt :
    MediatorBannerManager,
    MediatorInterstitialManager,
    MediatorRewardedManager,
    MediatorNativeAdManager {

    var config: MediatorConfig
}
