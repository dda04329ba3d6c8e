/*
 * Declares MoPub mediation settings, with an enabled flag and an ad unit id for each ad type.
 * isEnabled maps an AdType to its flag, and empty() builds a default config by mapping null.
 */
package com.lorrafen.ads.networks.mopub.mediator.config

import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.mapper.networks.mopub.MoPubMediatorConfigMapper

/**
 * Defines provider configuration
 */
interface MoPubMediatorConfig {

    // Banner
    val isBannerEnabled: Boolean
    val bannerAdUnitId: String

    // Interstitial
    val isInterstitialEnabled: Boolean
    val interstitialAdUnitId: String

    // Rewarded
    val isRewardedEnabled: Boolean
    val rewardedAdUnitId: String

    // Native
    val isNativeAdEnabled: Boolean
    val nativeAdUnitId: String

    /**
     * The when has no else branch, so a new AdType value will not compile until it gets a branch
     * here.
     */
    fun isEnabled(adType: AdType): Boolean {
        return when (adType) {
            AdType.BANNER -> isBannerEnabled
            AdType.INTERSTITIAL -> isInterstitialEnabled
            AdType.REWARDED -> isRewardedEnabled
            AdType.NATIVE -> isNativeAdEnabled
        }
    }

    companion object {
        fun empty(): MoPubMediatorConfig {
            return MoPubMediatorConfigMapper().map(null)
        }
    }
}
