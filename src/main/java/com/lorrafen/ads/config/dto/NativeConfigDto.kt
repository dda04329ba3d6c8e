/*
 * Native ad settings in the same Gson-mapped, all-nullable form as the interstitial configuration,
 * without delays or bidding stages.
 */
package com.lorrafen.ads.config.dto

import com.google.gson.annotations.SerializedName

internal data class NativeConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("placements") val placements: Set<String>? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
)
