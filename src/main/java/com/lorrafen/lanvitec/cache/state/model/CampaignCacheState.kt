package com.lorrafen.lanvitec.cache.state.model

data class CampaignCacheState(
    val campaignId: String,

    /**
     * map of urls that should be cached to corresponding filenames
     */
    val urlsToFileNamesMap: Map<String, String>,

    /**
     * true if any errors appeared during loading/server response/other reasons.
     * false if all files that can be loaded are loaded (this specific set of files is still valid for this specific campaign).
     */
    val hasLoadErrors: Boolean,

    val cacheTimestamp: Long,

    val orientation: Orientation
) {
    /**
     * A state with UNKNOWN orientation is always rejected as invalid by the cache state manager.
     */
    enum class Orientation {
        PORTRAIT, LANDSCAPE, UNKNOWN
    }
}
