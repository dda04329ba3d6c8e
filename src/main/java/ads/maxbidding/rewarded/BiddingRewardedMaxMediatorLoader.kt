/*
 * Loads a rewarded MAX ad by trying bidding floors in list order until one load succeeds, the
 * scope stops being active or the floors run out. load opens an attempt log, starts the provider
 * in the attempt tracker and then runs loadCycle on the main dispatcher alongside the floor loop.
 * For each floor, a MaxRewardedAd is set up and the coroutine suspends until RewardedAdListener
 * resumes it with a LoadResult. Each attempt is recorded; a success resets the retry timeout and
 * goes to handleResult, while a failure waits before the next floor. When the loop ends,
 * cancelLoad flushes the log and may destroy the ad and finish the provider.
 */
package ads.maxbidding.rewarded

import android.app.Activity
import app.ads.attempt.AttemptTracker
import app.ads.floor.CustomFloorData
import app.callbacks.ShowableAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdProvider
import ads.mediator.multiadunit.MediatorLoader
import e4.LoggerDi
import f5.LoadRequest
import f5.LoadResult
import gl.AppSessionClock
import ads.impression.ImpressionId
import i4.AdRetryTimeout
import q8.AdConfig2
import q8.applyFloor
import sj.ApplicationTracker
import t8.AdConfig
import t8.BiddingConfig
import v4.LoggerHolder
import w4.ShowableAdResult
import x1.AttemptLogger
import y1.AttemptLog
import y1.AttemptRecord
import yj.SessionTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.logging.Level

class BiddingRewardedMaxMediatorLoader(
    val activity: Activity,
    val maxWrapper: AdConfig2,
    val config: AdConfig,
    val biddingConfig: BiddingConfig,
    val calendar: AppSessionClock,
    val sessionTracker: SessionTracker,
    val loggerDi: LoggerDi,
    val attemptLogger: AttemptLogger,
    val controllerAttemptTracker: AttemptTracker,
    applicationTracker: ApplicationTracker,
    val adRetryTimeout: AdRetryTimeout
) : MediatorLoader<ShowableAd, LoadRequest>(applicationTracker) {
    /**
     * Holds one record per floor tried; it is created in load, then logged and cleared in
     * cancelLoad.
     */
    var attemptLog: AttemptLog? = null
    /**
     * Key under which this loader starts and finishes its entry in controllerAttemptTracker.
     */
    val adType = AdProvider.MAX_BIDDING
    var loadJob: Job? = null
    /**
     * Copied into loadError when the floor loop ends, so finishProvider can report its message.
     */
    var lastError: MaxError? = null

    /**
     * Replaced by the instance from each floor attempt, and destroyed and nulled in cancelLoad.
     */
    var rewardedAd: MaxRewardedAd? = null

    override suspend fun load(request: LoadRequest, impressionId: ImpressionId) {
        // When bidding is disabled, any pending state is cancelled instead; runCatching swallows
        // an exception from cancelLoad, and no attempt log or provider start is made.
        if (!biddingConfig.isEnabled) {
            runCatching { cancelLoad(false) }
            return
        }
        attemptLog = AttemptLog(
            AdLoadType.REWARDED,
            impressionId
        )
        // cancelLoad later closes this entry through finishProvider with the same adType.
        controllerAttemptTracker.startProviderWithDefaults(adType)
        // coroutineScope returns only after both children complete. loadJob holds the floor loop's
        // Job as soon as it is launched.
        coroutineScope {
            launch(Dispatchers.Main) {
                loadCycle(request.adType, request.callback)
            }
            // loadJob is what cancelLoad cancels; the loop's own final cancelLoad cancels this job
            // too, but nothing after that call suspends.
            loadJob = launch {
                runLoadCycle(this, impressionId)
            }
        }
    }

    // Tries the bidding floors one after another until an ad loads or the cycle is interrupted.
    private suspend fun runLoadCycle(scope: CoroutineScope, impressionId: ImpressionId) {
        run loop@{
            biddingConfig.floors().forEachIndexed { index, floorValue ->
                val floor = floorValue.value
                // Checked before each floor; a cancellation while suspended in the load or the
                // delay throws out of this function instead, skipping the final cancelLoad.
                if (!scope.isActive) {
                    val log = LoggerHolder.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED] interrupted, skip load cycle")
                    }
                    return@loop
                }
                awaitReadyToLoad()
                // requestTimeStamp feeds the attempt record, and loadTime is handed to both
                // listeners.
                val requestTimeStamp = calendar.now()
                val floorLog = LoggerHolder.log
                if (floorLog.isEnabled) {
                    floorLog.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED] try to load ad with floor $floor")
                }
                val loadTime = calendar.now()
                val floorData = CustomFloorData(floorValue, true)

                // Suspends until RewardedAdListener resumes this continuation; nothing else here
                // resumes it.
                val result = suspendCancellableCoroutine<LoadResult> { continuation ->
                    val adUnitId = if (biddingConfig.isEnabled) biddingConfig.adUnitId() else null
                    // Create MaxRewardedAd instance
                    rewardedAd = MaxRewardedAd.getInstance(biddingConfig.adUnitId(), activity)?.apply {
                            // Revenue events report the loadTime and floorData of this attempt.
                            setRevenueListener(
                                AdRevenueListener(
                                    this@BiddingRewardedMaxMediatorLoader,
                                    impressionId,
                                    loadTime,
                                    floorData,
                                    adUnitId
                                )
                            )
                            // Extra parameters from config are applied again on each floor
                            // attempt.
                            config.extraParameters().forEach { (key, value) ->
                                setExtraParameter(key, value)
                            }
                            applyFloor(floor)
                            setListener(
                                RewardedAdListener(
                                    impressionId,
                                    loadTime,
                                    this@BiddingRewardedMaxMediatorLoader,
                                    floorData,
                                    adUnitId,
                                    this,
                                    continuation = continuation
                                )
                            )
                            // Clearing loadError before loadAd keeps an error from an earlier
                            // floor from lingering into this attempt.
                            loadError = null
                            loadAd()
                        }
                }
                // timeToLoadMs is measured from requestTimeStamp, e.g. a request at 1000 ms that
                // succeeds at 1350 ms records 350.
                if (result is LoadResult.Success) {
                    attemptLog?.attempts?.add(
                        AttemptRecord(
                            floor = floor,
                            requestTimestampMs = requestTimeStamp,
                            timeToLoadMs = calendar.now() - requestTimeStamp,
                            revenue = result.loader.ad.revenue
                        )
                    )
                    // adRetryTimeout supplies the waits between failed floors through nextDelay,
                    // and it is reset only on success.
                    adRetryTimeout.reset()
                    val log = LoggerHolder.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED] return result")
                    }
                    handleResult(result)
                    // Leaves run, not the function, so loadError is still set and
                    // cancelLoad(false) still runs after a success.
                    return@loop
                } else {
                    // A failed floor is recorded with null revenue.
                    attemptLog?.attempts?.add(
                        AttemptRecord(
                            floor = floor,
                            requestTimestampMs = requestTimeStamp,
                            timeToLoadMs = calendar.now() - requestTimeStamp,
                            revenue = null
                        )
                    )
                }
                // Waits only between floors: with three floors, a delay follows index 0 and index
                // 1 but not index 2.
                if (index < biddingConfig.floors().lastIndex) {
                    val delayMs = adRetryTimeout.nextDelay()
                    val log = LoggerHolder.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED] delay $delayMs")
                    }
                    delay(delayMs)
                } else {
                    val log = LoggerHolder.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "MaxMediatorLoader [REWARDED] delay skipped")
                    }
                }
            }
        }
        // This runs after success as well as failure, so loadError is overwritten with lastError
        // either way.
        loadError = lastError
        cancelLoad(false)
    }

    /**
     * Called from outside and from the end of the floor loop; it returns the current result state.
     */
    override fun cancelLoad(cancelResult: Boolean): ShowableAdResult<ShowableAd> {
        loadJob?.cancel()
        // The log is written only when it has attempts, and nulling it makes a second call write
        // nothing.
        attemptLog?.takeUnless { it.attempts.isEmpty() }
            ?.let { attemptLogger.log(it) }
        attemptLog = null

        // The non-short-circuit or always calls handleResult with Start, even when cancelResult is
        // true; cleanup runs if either is true.
        if (handleResult(LoadResult.Start(requestId)) or cancelResult) {
            // Destroy rewarded
            rewardedAd?.let {
                val log = LoggerHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "MaxMediatorLoader destroy rewarded")
                }
                // Detaching the listener before destroy keeps later callbacks of this ad from
                // reaching its RewardedAdListener.
                it.setListener(null)
                it.destroy()
            }
            // When neither condition holds, rewardedAd and the tracker entry are left untouched.
            rewardedAd = null
            controllerAttemptTracker.finishProvider(
                adType,
                errorMessage = loadError?.message
            )
        }
        // Reflects whatever state the handleResult calls have left.
        return resultState.value
    }
}
