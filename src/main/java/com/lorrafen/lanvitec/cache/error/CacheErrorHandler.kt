package com.lorrafen.lanvitec.cache.error

import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.model.LanviTecConfig

interface CacheErrorHandler {
    fun updateConfig(lanviTecConfig: LanviTecConfig)
    fun clearData(campaigns: List<CacheableCampaign>)
    fun onCacheError(cacheableCampaign: CacheableCampaign, error: Throwable)
}
