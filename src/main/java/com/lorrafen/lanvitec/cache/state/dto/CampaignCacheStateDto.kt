package com.lorrafen.lanvitec.cache.state.dto

/**
 * A campaign's cache state as stored in its state.json.
 */
data class CampaignCacheStateDto(
    val campaignId: String?,
    val urlsToFileNamesMap: Map<String, String>?,
    val hasLoadErrors: Boolean?,
    val cacheTimestamp: Long?,
    val orientation: String?
)
