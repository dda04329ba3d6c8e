package com.lorrafen.ads.config.dto

import com.google.gson.annotations.SerializedName

/**
 * The ads config's "safety" part: each ad tracker's switch and networks by full-screen ad type.
 */
internal data class SafetyConfigDto(
    @SerializedName("broken_render") val brokenRenderConfigDto: TrackerConfigDto? = null,
    @SerializedName("close_click_ignored") val closeClickIgnoredConfigDto: TrackerConfigDto? = null,
    @SerializedName("click_through_ignored") val clickThroughIgnoredConfigDto: TrackerConfigDto? = null
) {
    internal data class TrackerConfigDto(
        @SerializedName("inter_enabled") val isInterEnabled: Int? = null,
        @SerializedName("rewarded_enabled") val isRewardedEnabled: Int? = null,
        @SerializedName("inter_networks") val interNetworks: Set<String>? = null,
        @SerializedName("rewarded_networks") val rewardedNetworks: Set<String>? = null
    )
}
