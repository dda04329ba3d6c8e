/*
 * Plain value holder for MoPubMediatorConfig. As a data class, it provides equals, hashCode and
 * copy over all eight fields.
 */
package com.lorrafen.ads.networks.mopub.mediator.config

data class MoPubMediatorConfigImpl(
    override val isBannerEnabled: Boolean,
    override val bannerAdUnitId: String,
    override val isInterstitialEnabled: Boolean,
    override val interstitialAdUnitId: String,
    override val isRewardedEnabled: Boolean,
    override val rewardedAdUnitId: String,
    override val isNativeAdEnabled: Boolean,
    override val nativeAdUnitId: String,
) : MoPubMediatorConfig
