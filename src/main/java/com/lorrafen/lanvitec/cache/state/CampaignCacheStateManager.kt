package com.lorrafen.lanvitec.cache.state

import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.model.CacheableCampaign
import io.reactivex.Completable

interface CampaignCacheStateManager {
    fun isCacheValid(campaign: CacheableCampaign): Boolean
    fun getCampaignCacheStateIfValid(campaign: CacheableCampaign): CampaignCacheState?
    fun updateCacheState(campaign: CacheableCampaign, campaignCacheState: CampaignCacheState): Completable
}
