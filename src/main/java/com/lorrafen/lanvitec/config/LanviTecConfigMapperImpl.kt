package com.lorrafen.lanvitec.config

import com.lorrafen.lanvitec.config.dto.LanviTecConfigDto
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.LanviTecConfig
import com.lorrafen.lanvitec.model.WebCampaign

/**
 * Maps the dto to the config; a campaign without an id or a page is left out.
 */
internal object LanviTecConfigMapperImpl : LanviTecConfigMapper {

    override fun map(dto: LanviTecConfigDto): LanviTecConfig = LanviTecConfig(
        campaigns = dto.campaigns.orEmpty().mapNotNull { campaign ->
            if (campaign.id.isNullOrEmpty() || campaign.campaignUrl.isNullOrEmpty()) {
                LanviTecLog.e("Campaign skipped, id or page is missing: $campaign")
                null
            } else WebCampaign(
                start = campaign.start ?: 0,
                id = campaign.id,
                interval = campaign.interval ?: 0,
                count = campaign.count ?: 0,
                appPackageName = campaign.appPackageName.orEmpty(),
                clickUrl = campaign.clickUrl.orEmpty(),
                impressionUrl = campaign.impressionUrl.orEmpty(),
                isRewarded = campaign.isRewarded ?: false,
                campaignUrl = campaign.campaignUrl,
                closeTimerSeconds = campaign.closeTimerSeconds ?: 0
            )
        },
        cacheErrorAnalyticsThreshold = dto.cacheErrorAnalyticsThreshold ?: 0,
        cacheErrorSkipThreshold = dto.cacheErrorSkipThreshold ?: 0
    )
}
