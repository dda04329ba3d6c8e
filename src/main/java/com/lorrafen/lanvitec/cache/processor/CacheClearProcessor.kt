/*
 * Deletes the cache directory of each given campaign, logging and swallowing any error so the
 * returned Completable completes. init and dispose do nothing.
 */
package com.lorrafen.lanvitec.cache.processor

import android.content.Context

import com.lorrafen.lanvitec.cache.LanviTecCacheFileProvider
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.utils.safeDeleteCompletable

import io.reactivex.Completable
import io.reactivex.Observable

internal class CacheClearProcessor(
    private val context: Context,
    private val cacheFileProvider: LanviTecCacheFileProvider
) : CacheProcessor {

    override fun init() {
        // no-op
    }

    override fun process(campaigns: List<CacheableCampaign>): Completable =
        when {
            // An empty list returns a completed Completable without building a stream; the log
            // line runs when process is called, not on subscription.
            campaigns.isEmpty() -> {
                LanviTecLog.v("No campaigns to be removed from cache: skipped")
                Completable.complete()
            }
            else -> Observable.fromIterable(campaigns)
                .doOnNext { LanviTecLog.v("Removing cache of campaign: ${it.id}") }
                .flatMapCompletable { campaign ->
                    cacheFileProvider.getCachedDirectory(context, campaign)
                        .safeDeleteCompletable()
                }
                .doOnComplete { LanviTecLog.v("Cache removed for ${campaigns.size} campaigns") }
                .doOnError { LanviTecLog.e("Error on removing campaigns cache", it) }
                .onErrorComplete()
        }

    override fun dispose() {
        // no-op
    }
}
