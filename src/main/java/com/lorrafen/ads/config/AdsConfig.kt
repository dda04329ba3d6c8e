/*
 * Defines the read-only shape of the ads SDK configuration: a global enabled flag and one nested
 * config for each ad network, each ad format controller, the mediator, safety and analytics. The
 * companion's empty() builds an instance by passing null to AdsConfigMapper. Any defaults it holds
 * are whatever that mapper produces for null input.
 */
package com.lorrafen.ads.config

import com.lorrafen.ads.analytics.config.AnalyticsConfig
import com.lorrafen.ads.config.mapper.AdsConfigMapper
import com.lorrafen.ads.controller.banner.config.BannerConfig
import com.lorrafen.ads.controller.interstitial.config.InterstitialConfig
import com.lorrafen.ads.controller.nativead.config.NativeAdConfig
import com.lorrafen.ads.controller.openad.config.OpenAdConfig
import com.lorrafen.ads.controller.rewarded.config.RewardedConfig
import com.lorrafen.ads.mediator.config.MediatorConfig
import com.lorrafen.ads.networks.admob.config.AdMobConfig
import com.lorrafen.ads.networks.amazon.config.AmazonConfig
import com.lorrafen.ads.networks.bidmachine.config.BidMachineConfig
import com.lorrafen.ads.networks.facebook.config.FacebookConfig
import com.lorrafen.ads.networks.inneractive.config.InneractiveConfig
import com.lorrafen.ads.networks.mopub.config.MoPubConfig
import com.lorrafen.ads.networks.pubnative.config.PubNativeConfig
import com.lorrafen.ads.networks.smaato.config.SmaatoConfig
import com.lorrafen.ads.safety.config.SafetyConfig

internal interface AdsConfig {
    val isEnabled: Boolean
    val moPubConfig: MoPubConfig
    val adMobConfig: AdMobConfig
    val amazonConfig: AmazonConfig
    val bidMachineConfig: BidMachineConfig
    val facebookConfig: FacebookConfig
    val pubNativeConfig: PubNativeConfig
    val smaatoConfig: SmaatoConfig
    val inneractiveConfig: InneractiveConfig
    /**
     * Every member is non-null, so an implementation must supply each section, from the network
     * configs through analytics, even when the source data lacks it.
     */
    val mediatorConfig: MediatorConfig
    val bannerConfig: BannerConfig
    val interstitialConfig: InterstitialConfig
    val rewardedConfig: RewardedConfig
    val nativeAdConfig: NativeAdConfig
    val openAdConfig: OpenAdConfig
    val safetyConfig: SafetyConfig
    val analyticsConfig: AnalyticsConfig

    /**
     * empty() creates a new AdsConfigMapper on each call and does not cache the result, so
     * repeated calls map again rather than share one stored instance.
     */
    companion object {
        /**
         * Returns ads config with all default values
         */
        fun empty(): AdsConfig = AdsConfigMapper().map(null)
    }

}
