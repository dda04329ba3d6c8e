package com.lorrafen.lanvitec.cache

import android.content.Context
import com.lorrafen.lanvitec.cache.error.CacheErrorHandler
import com.lorrafen.lanvitec.cache.processor.CacheAddProcessor
import com.lorrafen.lanvitec.cache.processor.CacheClearProcessor
import com.lorrafen.lanvitec.cache.processor.CacheProcessor
import com.lorrafen.lanvitec.cache.collector.WebViewCampaignCacheUrlsCollector
import com.lorrafen.lanvitec.cache.state.CampaignCacheStateManagerImpl
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.web.LanviTecRequestManager
import com.lorrafen.web.ConnectionManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Main implementation for caching variety assets which needed for display campaign to user.
 *
 * Requests arriving while processing is running are queued and picked up by the running event loop.
 */
internal class LanviTecCacheManagerImpl(
        requestManager: LanviTecRequestManager,
        context: Context,
        cacheErrorHandler: CacheErrorHandler,
        connectionManager: ConnectionManager
)
    : LanviTecCacheManager {

    /**
     * Indicates whether the cache event loop is running.
     */
    private val isRunning = AtomicBoolean(false)

    private val campaignCacheStateManager =
            CampaignCacheStateManagerImpl(context)

    /**
     * One provider is shared by both processors so they agree on where each campaign's files live.
     */
    private val cacheFileProvider =
            LanviTecCacheFileProvider()

    /**
     * Holder for campaigns which should be cache or completely remove from cache.
     */
    private val pendingCacheJobHolder =
            PendingCacheJobHolder()

    /**
     * Cache processors which add campaign assets to cache and clear them from it.
     */
    private val cacheAddProcessor: CacheProcessor =
            CacheAddProcessor(requestManager, context, cacheFileProvider, campaignCacheStateManager, cacheErrorHandler, connectionManager, WebViewCampaignCacheUrlsCollector(context))
    private val cacheClearProcessor: CacheProcessor =
            CacheClearProcessor(context, cacheFileProvider)

    override fun cache(campaigns: List<CacheableCampaign>) {
        // An empty list queues nothing and never starts the loop.
        if (campaigns.isEmpty()) {
            LanviTecLog.v("Requested to cache empty list of campaigns, skipped")
            return
        }

        pendingCacheJobHolder.addCampaignsToCache(campaigns)
        start()
    }

    override fun clearCache(campaigns: List<CacheableCampaign>) {
        if (campaigns.isEmpty()) {
            LanviTecLog.v("Requested to remove from cache empty list of campaigns, skipped")
            return
        }

        pendingCacheJobHolder.addCampaignsToRemove(campaigns)
        start()
    }

    private fun start() {
        if (!isRunning.compareAndSet(false, true)) {
            // do nothing, because currently cache operation is performing.
            // the running event loop will pick up all pending campaigns,
            // which needs to be processed
            LanviTecLog.v("Processing cache is already in progress, skipped")
            return
        }
        // The check above sets the flag before the work is scheduled, so calls made meanwhile only
        // queue their campaigns and return.
        // The loop runs on the io scheduler and always completes. Errors are only logged.
        Completable.create {
            try {
                LanviTecLog.v("Event loop for processing cache started")
                // Taking a job empties the holder. Campaigns queued during an iteration are picked
                // up by the next fetch, and the loop ends on the first empty one.
                var cacheJob = pendingCacheJobHolder.getCacheJob()

                while (cacheJob.isNotEmpty()) {
                    LanviTecLog.v("Started caching iteration")

                    // Both processors are set up and torn down once per iteration.
                    cacheAddProcessor.init()
                    cacheClearProcessor.init()

                    // Removals and additions run in parallel. One id is never in both lists,
                    // because queuing it in one list drops it from the other. blockingAwait holds
                    // the iteration until both finish.
                    Completable.merge(listOf(cacheClearProcessor.process(cacheJob.campaignsToRemove),
                            cacheAddProcessor.process(cacheJob.campaignsToCache))).blockingAwait()

                    cacheAddProcessor.dispose()
                    cacheClearProcessor.dispose()

                    cacheJob = pendingCacheJobHolder.getCacheJob()
                }
            } catch (e: Exception) {
                // An exception ends the loop, and the job already taken from the holder is not
                // queued again.
                LanviTecLog.e("Error during cache event loop: ${e.message}", e)
            } finally {
                LanviTecLog.v("Event loop for processing cache finished")
                // Reset in finally so the next cache or clearCache call can start a new loop even
                // after a failure.
                isRunning.set(false)
                // Campaigns queued after the last empty fetch would otherwise wait for a later call.
                if (pendingCacheJobHolder.hasPendingCampaigns()) {
                    start()
                }
                it.onComplete()
            }
        }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    override fun isCached(campaign: CacheableCampaign) =
            campaignCacheStateManager.isCacheValid(campaign)

    override fun getCampaignCacheStateIfValid(campaign: CacheableCampaign) =
            campaignCacheStateManager.getCampaignCacheStateIfValid(campaign)

    /**
     * Holder for [CacheJob]s.
     */
    private class PendingCacheJobHolder {

        // Keyed by id, so a repeated request for the same id replaces the earlier entry.
        private val campaignsToCache: MutableMap<String, CacheableCampaign> = mutableMapOf()

        private val campaignsToRemove: MutableMap<String, CacheableCampaign> = mutableMapOf()

        // rewarded campaigns are ordered before the rest
        private val rewardedCampaignsFirstComparator = Comparator<CacheableCampaign> { first, second ->
            second.isRewarded.compareTo(first.isRewarded)
        }

        /**
         * Add [campaigns] which should be added to cache.
         *
         * Note: if campaigns already marked for removal, then they will be removed
         * from removal list and re-added to cache
         */
        fun addCampaignsToCache(campaigns: List<CacheableCampaign>) {
            // Locks on the class object, which every holder instance shares. This guards both maps
            // between caller threads and the io loop.
            synchronized(PendingCacheJobHolder::class.java) {
                // The last request wins: caching an id cancels a pending removal of it.
                campaignsToRemove.keys.removeAll(campaigns.map { it.id })
                campaignsToCache.putAll(campaigns.map { it.id to it })
            }
        }

        /**
         * Add [campaigns] which should be removed from cache.
         *
         * Note: if campaigns already marked for cache, then they will be removed
         * from cache list and added to removal list
         */
        fun addCampaignsToRemove(campaigns: List<CacheableCampaign>) {
            synchronized(PendingCacheJobHolder::class.java) {
                campaignsToCache.keys.removeAll(campaigns.map { it.id })
                campaignsToRemove.putAll(campaigns.map { it.id to it })
            }
        }

        /**
         * Whether any campaigns are waiting to be cached or removed.
         */
        fun hasPendingCampaigns(): Boolean =
                synchronized(PendingCacheJobHolder::class.java) {
                    campaignsToCache.isNotEmpty() || campaignsToRemove.isNotEmpty()
                }

        /**
         * Get all todo items and clear holder.
         */
        fun getCacheJob(): CacheJob {
            synchronized(PendingCacheJobHolder::class.java) {
                // The comparator reverses Boolean order, so [A not rewarded, B rewarded] becomes
                // [B, A]. The sort is stable, and mutableMapOf keeps insertion order among equals.
                val cacheJob = CacheJob(
                        campaignsToCache.values.toList().sortedWith(rewardedCampaignsFirstComparator),
                        campaignsToRemove.values.toList())

                campaignsToCache.clear()
                campaignsToRemove.clear()
                return cacheJob
            }
        }
    }

    /**
     * Represents list of campaigns which should be added or removed to/from cache.
     *
     * @property campaignsToCache holds campaigns which should be added to cache.
     *@property campaignsToRemove holds campaigns which should be removed from cache.
     */
    private data class CacheJob(
            val campaignsToCache: List<CacheableCampaign>,
            val campaignsToRemove: List<CacheableCampaign>) {

        fun isNotEmpty() =
                campaignsToCache.isNotEmpty() || campaignsToRemove.isNotEmpty()
    }
}
