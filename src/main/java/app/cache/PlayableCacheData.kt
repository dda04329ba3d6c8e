/*
 * Pairs an insertion-ordered string-to-string map with a campaign cache orientation.
 */
package app.cache

import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState.Orientation

data class PlayableCacheData(
    val resources: LinkedHashMap<String, String>,
    val orientation: Orientation
)
