package com.lorrafen.lanvitec.provider

import android.annotation.SuppressLint
import android.content.Context
import com.lorrafen.lanvitec.cache.LanviTecCacheManager
import com.lorrafen.lanvitec.cache.error.CacheErrorManagerImpl
import com.lorrafen.lanvitec.config.LanviTecConfigManager
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.model.HtmlCampaign
import com.lorrafen.lanvitec.model.LanviTecConfig
import com.lorrafen.lanvitec.settings.LanviTecSettings
import com.lorrafen.lifecycle.session.SessionTracker

/**
 * Keeps the cache in step with the config's campaigns and picks the campaign to show.
 *
 * Each config caches its campaigns (but those that failed to cache too often) and clears the
 * campaigns of the config before it that it no longer holds; a new session caches again what is
 * still missing.
 */
@SuppressLint("CheckResult")
internal class CampaignProviderManagerImpl(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val configManager: LanviTecConfigManager,
    private val cacheManager: LanviTecCacheManager,
    private val settings: LanviTecSettings,
    private val sessionTracker: SessionTracker,
    private val cacheErrorManager: CacheErrorManagerImpl
) : CampaignProviderManager {

    @Volatile
    private var campaigns: List<HtmlCampaign> = emptyList()

    init {
        configManager.asConfigUpdateObservable()
            .subscribe(::onConfig) { LanviTecLog.e("Error on config update", it) }

        // session event 101: a new session
        sessionTracker.asObservable()
            .flatMap { it.asObservable() }
            .filter { it == 101 }
            .subscribe({ cacheCampaigns() }) { LanviTecLog.e("Error on session update", it) }
    }

    private fun onConfig(config: LanviTecConfig) {
        cacheErrorManager.updateConfig(config)
        val ids = config.campaigns.map { it.id }.toSet()
        val outdated = campaigns.filter { it.id !in ids }
        campaigns = config.campaigns
        cacheManager.clearCache(outdated)
        cacheErrorManager.clearData(outdated)
        cacheCampaigns()
    }

    private fun cacheCampaigns() {
        cacheManager.cache(campaigns.filter { !cacheErrorManager.isCacheErrorSkipLimitReached(it) })
    }

    override fun getCampaignToShow(isRewarded: Boolean): HtmlCampaign? {
        val sessionId = sessionTracker.session.id
        return campaigns.firstOrNull { campaign ->
            campaign.isRewarded == isRewarded &&
                sessionId >= campaign.start &&
                (campaign.count <= 0 || settings.getImpressions(campaign.id) < campaign.count) &&
                (campaign.interval <= 0 || settings.getLastShownSession(campaign.id)
                    ?.let { sessionId - it >= campaign.interval } ?: true) &&
                cacheManager.isCached(campaign)
        }
    }

    override fun isRewardedReadyToShow(): Boolean = getCampaignToShow(true) != null

    override fun markCampaignShown(campaign: HtmlCampaign) {
        settings.setLastShownSession(campaign.id, sessionTracker.session.id)
    }

    override fun markCampaignImpression(campaign: Campaign) {
        settings.incrementImpressions(campaign.id)
    }
}
