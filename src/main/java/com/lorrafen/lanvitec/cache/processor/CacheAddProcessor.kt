/*
 * Downloads and stores the files of campaigns whose cache is not valid, then saves a cache state
 * for each one. init must run first: it gives the screen size to the URL collector and picks the
 * orientation stored in each state. process deletes each stale campaign's directory and fetches
 * its collected URLs one by one into newly generated files. It then saves a state with the
 * URL-to-file-name map and an error flag. Errors go to the error handler and are swallowed, so one
 * campaign does not stop the rest.
 */
package com.lorrafen.lanvitec.cache.processor

import android.content.Context
import android.graphics.Point

import com.lorrafen.lanvitec.cache.LanviTecCacheFileProvider
import com.lorrafen.lanvitec.cache.collector.CampaignCacheUrlsCollector
import com.lorrafen.lanvitec.cache.error.CacheErrorHandler
import com.lorrafen.lanvitec.cache.error.CacheException
import com.lorrafen.lanvitec.cache.state.CampaignCacheStateManager
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState.Orientation
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.utils.safeDeleteCompletable
import com.lorrafen.lanvitec.utils.writeResponseCompletable
import com.lorrafen.lanvitec.web.LanviTecRequestManager
import com.lorrafen.extensions.resolutionReal
import com.lorrafen.web.ConnectionManager

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.util.Calendar

/**
 * Campaign's data caching routine.
 */
internal class CacheAddProcessor(
    private val requestManager: LanviTecRequestManager,
    private val context: Context,
    private val cacheFileProvider: LanviTecCacheFileProvider,
    private val campaignCacheStateManager: CampaignCacheStateManager,
    private val cacheErrorHandler: CacheErrorHandler,
    private val connectionManager: ConnectionManager,
    private val campaignCacheUrlsCollector: CampaignCacheUrlsCollector,
    private val calendar: Calendar = Calendar.getInstance()
) : CacheProcessor {

    /**
     * Falls back to 0x0 when the resolution is unavailable; init then picks PORTRAIT, because x >
     * y is false.
     */
    private val screenResolution: Point = context.resolutionReal ?: Point(0, 0)

    private var screenOrientation: Orientation = Orientation.UNKNOWN

    override fun init() {
        campaignCacheUrlsCollector.init(screenResolution)

        // A square screen also counts as PORTRAIT.
        screenOrientation = when {
            screenResolution.x > screenResolution.y -> Orientation.LANDSCAPE
            else -> Orientation.PORTRAIT
        }
    }

    /**
     * Start caching data for all the [campaigns] whose cache is not valid.
     */
    override fun process(campaigns: List<CacheableCampaign>): Completable =
        Completable.defer {

            // Checked at subscription time because of defer, so each subscription checks the
            // network again.
            if (!connectionManager.isNetworkAvailable) {
                return@defer Completable.complete()
                    .doOnComplete { LanviTecLog.v("Network is not available: caching won't start") }
            }

            // flatMapSingle lets the directory deletions of several campaigns overlap in any
            // order. concatMapCompletable then caches the campaigns strictly one after another.
            Observable.fromIterable(campaigns)
                .filter { campaign -> !campaignCacheStateManager.isCacheValid(campaign) }
                .flatMapSingle { campaign ->
                    cacheFileProvider.getCachedDirectory(context, campaign)
                        .safeDeleteCompletable()
                        .andThen(Single.just(campaign))
                }
                .concatMapCompletable { campaign ->
                    var state = CampaignCacheState(
                        campaignId = campaign.id,
                        urlsToFileNamesMap = emptyMap(),
                        hasLoadErrors = false,
                        cacheTimestamp = System.currentTimeMillis(),
                        orientation = screenOrientation
                    )

                    // Filled as each URL starts. Because onErrorComplete comes before
                    // doOnComplete, the map is still saved after a failure. It then includes the
                    // URL that failed, and hasLoadErrors is true.
                    val urlsToFileNamesMap = mutableMapOf<String, String>()
                    campaignCacheUrlsCollector.collect(campaign)
                        .flattenAsObservable {
                            it
                        }
                        .concatMapCompletable { innerUrl ->
                            val file = cacheFileProvider.generateCachedFile(context, campaign)
                            urlsToFileNamesMap[innerUrl] = file.name
                            // Concatenated, so downloads run in sequence, and the first failure
                            // stops the remaining URLs of this campaign.
                            cacheInnerUrl(innerUrl, file)
                        }
                        .doOnError { e ->
                            state = state.copy(hasLoadErrors = true)
                            // Raises this campaign's error count, which may send an analytics
                            // event.
                            cacheErrorHandler.onCacheError(campaign, e)
                        }
                        .onErrorComplete()
                        .doOnComplete {
                            LanviTecLog.d("CacheAddProcessor::doOnComplete: urls to file names: $urlsToFileNamesMap")
                            state = state.copy(urlsToFileNamesMap = urlsToFileNamesMap)
                        }
                        .andThen(
                            Completable.defer {
                                // Deferred so it reads state after both callbacks have changed it;
                                // an eager call would pass the initial state with an empty map.
                                campaignCacheStateManager.updateCacheState(campaign, state)
                            }
                        )
                }
                .doOnComplete {
                    LanviTecLog.i("PreCache complete")
                    // Clears collector data for every input campaign, including those skipped as
                    // valid. This only runs if the outer chain completes without error.
                    campaigns.forEach { campaignCacheUrlsCollector.clear(it) }
                }
                .doOnError { LanviTecLog.e("Error on preCache campaigns data", it) }
                .onErrorComplete()
        }

    /**
     * Deferred so the request is sent only on subscription.
     */
    private fun cacheInnerUrl(url: String, cacheFile: File): Completable = Completable.defer {
        requestManager.sendRequest(url)
            .flatMapCompletable { response ->
                if (response.isSuccessful) {
                    val body = response.body
                    // On success the response is closed after the write, whether the write
                    // succeeds or fails.
                    cacheFile.writeResponseCompletable(body)
                        .doFinally { response.close() }
                } else {
                    response.close()
                    // Failed responses are closed at once and become a CacheException carrying the
                    // HTTP code, which the per-campaign handler counts.
                    Completable.error(CacheException(response.code))
                }
            }
    }

    override fun dispose() {
        // Releases the collector set up in init.
        campaignCacheUrlsCollector.dispose()
    }
}
