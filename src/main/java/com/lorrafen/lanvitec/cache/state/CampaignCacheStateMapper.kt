package com.lorrafen.lanvitec.cache.state

import com.lorrafen.lanvitec.cache.state.dto.CampaignCacheStateDto
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState

/**
 * Maps the stored state both ways; a stored state without a campaign id gives null.
 */
class CampaignCacheStateMapper {

    fun map(dto: CampaignCacheStateDto?): CampaignCacheState? {
        val campaignId = dto?.campaignId ?: return null
        return CampaignCacheState(
            campaignId = campaignId,
            urlsToFileNamesMap = dto.urlsToFileNamesMap.orEmpty(),
            hasLoadErrors = dto.hasLoadErrors ?: true,
            cacheTimestamp = dto.cacheTimestamp ?: 0,
            orientation = CampaignCacheState.Orientation.values()
                .firstOrNull { it.name == dto.orientation } ?: CampaignCacheState.Orientation.UNKNOWN
        )
    }

    fun map(state: CampaignCacheState): CampaignCacheStateDto = CampaignCacheStateDto(
        campaignId = state.campaignId,
        urlsToFileNamesMap = state.urlsToFileNamesMap,
        hasLoadErrors = state.hasLoadErrors,
        cacheTimestamp = state.cacheTimestamp,
        orientation = state.orientation.name
    )
}
