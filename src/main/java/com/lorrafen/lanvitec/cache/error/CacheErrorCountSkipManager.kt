package com.lorrafen.lanvitec.cache.error

import com.lorrafen.lanvitec.model.CacheableCampaign

/**
 * Whether a campaign failed to cache so often that it is no longer tried.
 */
interface CacheErrorCountSkipManager {
    fun isCacheErrorSkipLimitReached(campaign: CacheableCampaign): Boolean
}
