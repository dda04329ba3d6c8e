/*
 * Holds the raw ads config as Gson reads it from JSON keys, with one nested DTO per ad format plus
 * networks, safety and analytics sections.
 */
package com.lorrafen.ads.config.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an absent key leaves it null; enabled is numeric, not Boolean.
 */
internal data class AdsConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("banner") val bannerConfig: BannerConfigDto? = null,
    @SerializedName("interstitial") val interstitialConfig: InterstitialConfigDto? = null,
    @SerializedName("rewarded") val rewardedConfig: RewardedConfigDto? = null,
    @SerializedName("native") val nativeConfig: NativeConfigDto? = null,
    @SerializedName("open_ads") val openAdConfig: OpenAdConfigDto? = null,
    @SerializedName("networks") val networksConfig: NetworksConfigDto? = null,
    @SerializedName("safety") val safetyConfig: SafetyConfigDto? = null,
    @SerializedName("analytics_events") val analyticsConfig: AnalyticsConfigDto? = null
)
