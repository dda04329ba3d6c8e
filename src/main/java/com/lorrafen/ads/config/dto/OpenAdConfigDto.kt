/*
 * Gson-mapped open-ad settings: an integer enabled flag, an ad unit id and retry values, each left
 * null when absent.
 */
package com.lorrafen.ads.config.dto

import com.google.gson.annotations.SerializedName

internal data class OpenAdConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("adunit") val adUnitId: String? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
)
