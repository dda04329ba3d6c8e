/*
 * Counts cache errors per campaign in settings and checks the counts against two limits taken from
 * the config. One limit sends an analytics event; the other tells callers to skip a campaign. Both
 * limits are 0 until updateConfig runs, and 0 turns that check off. clearData resets the stored
 * counts, and onCacheError raises them.
 */
package com.lorrafen.lanvitec.cache.error

import com.lorrafen.lanvitec.analytics.LanviTecLogger
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.model.LanviTecConfig
import com.lorrafen.lanvitec.settings.LanviTecSettings

/**
 * Handle cache errors. Count errors and log this events.
 */
internal class CacheErrorManagerImpl(
    private val settings: LanviTecSettings,
    private val logger: LanviTecLogger
) : CacheErrorHandler, CacheErrorCountSkipManager {

    /**
     * Zero means disabled; stays zero until updateConfig supplies a value.
     */
    private var cacheErrorAnalyticsThreshold: Int = 0
    private var cacheErrorSkipThreshold: Int = 0

    override fun updateConfig(lanviTecConfig: LanviTecConfig) {
        cacheErrorAnalyticsThreshold = lanviTecConfig.cacheErrorAnalyticsThreshold
        cacheErrorSkipThreshold = lanviTecConfig.cacheErrorSkipThreshold

        LanviTecLog.v("CacheErrorCount: new config received, analytics threshold: $cacheErrorAnalyticsThreshold, skip threshold: $cacheErrorSkipThreshold")
    }

    override fun clearData(campaigns: List<CacheableCampaign>) {
        LanviTecLog.v("CacheErrorCount: clear data is requested")

        // Resets the count for each campaign's id; an id listed twice is simply reset twice.
        campaigns
            .map { campaign -> campaign.id }
            .forEach(settings::resetErrorCount)
    }

    override fun onCacheError(cacheableCampaign: CacheableCampaign, error: Throwable) {
        LanviTecLog.v("CacheErrorCount: onCacheError campaign id: ${cacheableCampaign.id}, error: ${error.message}")

        // The count is raised before the check. With threshold 3, the third error is the first to
        // send an event, and every later error sends another because the comparison is >=.
        settings.incrementErrorCount(cacheableCampaign.id)

        if (isCacheErrorAnalyticsLimitReached(cacheableCampaign)) {
            LanviTecLog.v("CacheErrorCount: analytics limit reached, sending event for campaign id: ${cacheableCampaign.id}")
            logger.logLanviTecCacheErrorThreshold(
                cacheableCampaign,
                error
            )
        }
    }

    /**
     * A threshold of 0 never reports. With threshold 2 and a stored count of 2, it returns true.
     */
    override fun isCacheErrorSkipLimitReached(campaign: CacheableCampaign): Boolean = when {
        cacheErrorSkipThreshold == 0 -> false
        else -> settings.getErrorCount(campaign.id) >= cacheErrorSkipThreshold
    }

    /**
     * Check if threshold was reached only in purpose of error analytics event.
     */
    private fun isCacheErrorAnalyticsLimitReached(campaign: CacheableCampaign): Boolean = when {
        cacheErrorAnalyticsThreshold == 0 -> false
        else -> settings.getErrorCount(campaign.id) >= cacheErrorAnalyticsThreshold
    }
}
