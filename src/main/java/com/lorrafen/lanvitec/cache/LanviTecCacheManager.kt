package com.lorrafen.lanvitec.cache

import com.lorrafen.lanvitec.model.CacheableCampaign

/**
 * Downloads campaigns' creatives into the cache and removes them.
 */
internal interface LanviTecCacheManager : CacheManagerPresentationApi {

    fun cache(campaigns: List<CacheableCampaign>)

    fun clearCache(campaigns: List<CacheableCampaign>)

    fun isCached(campaign: CacheableCampaign): Boolean
}
