package com.lorrafen.lanvitec.config.dto

import com.google.gson.annotations.SerializedName

/**
 * The cross promo config as the server sends it (the `promo` request's answer).
 */
internal data class LanviTecConfigDto(
    @SerializedName("campaigns") val campaigns: List<CampaignDto>?,
    @SerializedName("cache_error_analytics_threshold") val cacheErrorAnalyticsThreshold: Int?,
    @SerializedName("cache_error_skip_threshold") val cacheErrorSkipThreshold: Int?
) {
    internal data class CampaignDto(
        @SerializedName("id") val id: String?,
        @SerializedName("start") val start: Int?,
        @SerializedName("interval") val interval: Int?,
        @SerializedName("count") val count: Int?,
        @SerializedName("app") val appPackageName: String?,
        @SerializedName("click_url") val clickUrl: String?,
        @SerializedName("impression_url") val impressionUrl: String?,
        @SerializedName("rewarded") val isRewarded: Boolean?,
        @SerializedName("campaign_url") val campaignUrl: String?,
        @SerializedName("close_timer") val closeTimerSeconds: Long?
    )
}
