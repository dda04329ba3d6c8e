package com.lorrafen.consent2.sync.dto

import com.google.gson.annotations.SerializedName

/**
 * The body of the consent sync request: when it was made, the user's region and the state of each
 * consent part by name. Two requests with equal values are the same sync.
 */
data class SyncRequestDto(
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("region") val region: String,
    @SerializedName("consents") val consents: Map<String, String>,
)
