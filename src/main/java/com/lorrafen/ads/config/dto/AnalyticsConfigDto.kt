package com.lorrafen.ads.config.dto

import com.google.gson.annotations.SerializedName

/**
 * A field whose key is absent stays null.
 */
data class AnalyticsConfigDto(
    @SerializedName("ad_fire_avg_time_7d") val averageTime7d: Long? = null,
    @SerializedName("ad_fire_avg_click_7d") val averageClick7d: Int? = null,
    @SerializedName("ad_fire_avg_impression_7d") val averageInterImpression7d: Int? = null,
    @SerializedName("ad_fire_avg_banner_impression_7d") val averageBannerImpression7d: Int? = null
)
