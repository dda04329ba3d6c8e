package com.lorrafen.lanvitec.cache

import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.model.CacheableCampaign

/**
 * What a campaign's screen reads from the cache: the state of a valid cache, or null.
 */
interface CacheManagerPresentationApi {
    fun getCampaignCacheStateIfValid(campaign: CacheableCampaign): CampaignCacheState?
}
