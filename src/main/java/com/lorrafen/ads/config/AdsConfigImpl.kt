/*
 * Holds a concrete AdsConfig as a Kotlin data class, with one constructor parameter for each
 * interface property and no default values, so every section must be passed in. As a data class it
 * gets value-based equals, hashCode, toString and copy. Two configs with equal sections therefore
 * compare equal, and copy can replace a single section.
 */
package com.lorrafen.ads.config

import com.lorrafen.ads.analytics.config.AnalyticsConfig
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

/**
 * Every property is a val, but the nested config objects are held by reference, so this class's
 * equality and hash depend on the equals and hashCode of each section type.
 */
internal data class AdsConfigImpl(
    override val isEnabled: Boolean,
    override val moPubConfig: MoPubConfig,
    override val adMobConfig: AdMobConfig,
    override val amazonConfig: AmazonConfig,
    override val bidMachineConfig: BidMachineConfig,
    override val facebookConfig: FacebookConfig,
    override val pubNativeConfig: PubNativeConfig,
    override val smaatoConfig: SmaatoConfig,
    override val inneractiveConfig: InneractiveConfig,
    override val mediatorConfig: MediatorConfig,
    override val bannerConfig: BannerConfig,
    override val interstitialConfig: InterstitialConfig,
    override val rewardedConfig: RewardedConfig,
    override val nativeAdConfig: NativeAdConfig,
    override val openAdConfig: OpenAdConfig,
    override val safetyConfig: SafetyConfig,
    override val analyticsConfig: AnalyticsConfig
) : AdsConfig
