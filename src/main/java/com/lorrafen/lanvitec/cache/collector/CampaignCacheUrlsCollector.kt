package com.lorrafen.lanvitec.cache.collector

import android.graphics.Point
import com.lorrafen.lanvitec.model.CacheableCampaign
import io.reactivex.Single

/**
 * Finds the urls that a campaign's page uses.
 */
interface CampaignCacheUrlsCollector {
    fun init(resolution: Point)
    fun collect(campaign: CacheableCampaign): Single<List<String>>

    /**
     * Drops what was kept for [campaign]; a collector that keeps nothing does nothing.
     */
    fun clear(campaign: CacheableCampaign) {}
    fun dispose()
}
