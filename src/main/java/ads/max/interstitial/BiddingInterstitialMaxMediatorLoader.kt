/*
 * Runs a load cycle for a bidding interstitial ad unit. load starts applyBidding on the IO
 * dispatcher. A sibling coroutine tries each configured floor in list order: it creates a fresh ad
 * and suspends until the ad's listener resumes it with success or failure. The first success goes
 * out through onResult and ends the cycle, while each failure is logged as an attempt step and
 * followed by a retry delay unless it was the last floor. destroy is the shared exit: it cancels
 * the load job, flushes a non-empty attempt log, offers a failure result and, when that is
 * accepted or forced, tears down the current ad and closes provider tracking.
 */
package ads.max.interstitial

import android.app.Activity
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdProvider
import ads.attempt.log.AttemptLog
import ads.attempt.log.AttemptStep
import ads.attempt.logger.AttemptLogger
import ads.impression.ImpressionId
import ads.interstitial.LoadResult
import ads.log.LoggerDi
import ads.max.AdConfig2
import ads.max.applyFloor
import ads.max.config.BiddingConfig
import ads.max.config.BiddingConfigHolder
import ads.max.log.MaxLog
import ads.mediator.bid.BidResult
import ads.mediator.bid.BiddingRequest
import ads.mediator.wait.WaitResult
import ads.retry.AdRetryTimeout
import app.ads.attempt.AttemptTracker
import app.ads.floor.CustomFloorData
import app.ads.price.FloorPrice
import app.time.AppSessionClock
import app.tracking.ApplicationTracker
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.mediator.multiadunit.MultiAdUnitLoaderBase

internal class BiddingInterstitialMaxMediatorLoader(
    private val activity: Activity,
    val eventReporter: AdConfig2,
    private val placementConfig: BiddingConfigHolder,
    private val biddingConfig: BiddingConfig,
    val loggerDi: LoggerDi,
    val calendar: AppSessionClock,
    private val attemptLogger: AttemptLogger,
    val controllerAttemptTracker: AttemptTracker,
    applicationTracker: ApplicationTracker,
    private val adRetryTimeout: AdRetryTimeout,
) : MultiAdUnitLoaderBase<LoadResult, BiddingRequest>(applicationTracker) {

    val adFormat: AdProvider = AdProvider.MAX_BIDDING

    /**
     * Set by InterstitialAdListener2 when a load fails and copied into loadError when the cycle
     * ends, so finishProvider can report its message.
     */
    var lastError: MaxError? = null
    /**
     * Parent of the bidding and floor coroutines; cancelling it in destroy stops both children.
     */
    private var loadJob: Job? = null
    /**
     * Latest ad requested, kept so destroy can detach its listener and destroy it.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Created on each load call, filled with one step per floor tried and cleared by destroy.
     */
    private var attemptLog: AttemptLog? = null

    override suspend fun load(
        request: BiddingRequest,
        impressionId: ImpressionId,
    ) {
        // With bidding off no attempt is started, but destroy still runs so a failure result is
        // offered and the relay's result returned.
        if (!biddingConfig.isEnabled()) {
            destroy(false)
            return
        }

        attemptLog = AttemptLog(AdLoadType.INTERSTITIAL, impressionId)
        controllerAttemptTracker.startProviderWithDefaults(adFormat)

        coroutineScope {
            loadJob = launch {
            // applyBidding runs alongside the floor loop, which calls waitForBidding before every
            // floor.
            launch(Dispatchers.IO) {
                applyBidding(request.bidToken, request.timeoutMillis)
            }

            launch {
                // Leaving this block ends the floor cycle and falls through to the final cleanup
                run loop@{
                    // With three floors, failures at attempts 0 and 1 are each followed by
                    // delay(retryTimeout), a failure at attempt 2 skips the delay, and the loop
                    // then ends in the cleanup below.
                    biddingConfig.floors.forEachIndexed { attempt, floorPrice ->
                        waitForBidding()

                        // Checked after the wait so a cancellation from destroy stops before
                        // another ad is created; return@loop leaves the floors and goes to the
                        // cleanup below.
                        if (!isActive) {
                            if (MaxLog.isEnabled) {
                                MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER] interrupted, skip load cycle")
                            }
                            return@loop
                        }

                        val floor = floorPrice.value
                        // Read after the bidding wait, so a step's cycle time leaves the wait out;
                        // a start of 1000 and a result at 1350 give 350.
                        val startTime = calendar.elapsedMillis

                        if (MaxLog.isEnabled) {
                            MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER] try to load ad with floor $floor")
                        }
                        val time = calendar.elapsedMillis

                        val bid = CustomFloorData(FloorPrice(floor), true)

                        // Re-checked for each floor, so if the config turns off mid-cycle the
                        // listeners get a null token.
                        val bidToken = if (biddingConfig.isEnabled()) {
                            request.bidToken
                        } else {
                            null
                        }
                        val ad = MaxInterstitialAd(biddingConfig.adUnitId, activity)
                        // Suspends until InterstitialAdListener2 resumes the continuation;
                        // cancelling loadJob throws out of this call instead.
                        val result = suspendCancellableCoroutine<BidResult<LoadedInterstitialResult>> { continuation ->
                            ad.setRevenueListener(
                                InterstitialRevenueListener(
                                    this@BiddingInterstitialMaxMediatorLoader,
                                    impressionId,
                                    time,
                                    bid,
                                    bidToken
                                )
                            )
                            ad.setListener(
                                InterstitialAdListener2(
                                    impressionId,
                                    time,
                                    this@BiddingInterstitialMaxMediatorLoader,
                                    bid,
                                    bidToken,
                                    continuation,
                                    ad
                                )
                            )

                            placementConfig.rewardedKeyValues.forEach { (key, value) ->
                                ad.setExtraParameter(key, value)
                            }
                            ad.applyFloor(floor)

                            // Reset before each floor's request and refilled from lastError only
                            // once the cycle ends.
                            loadError = null

                            ad.loadAd()
                            // Stored so destroy can release this ad if the cycle is cancelled
                            // while the load is pending.
                            interstitialAd = ad
                        }

                        when (result) {
                            is BidResult.Success -> {
                                attemptLog?.let { log ->
                                    val cycleTime = calendar.elapsedMillis - startTime
                                    val step = AttemptStep(
                                        floor,
                                        startTime,
                                        cycleTime,
                                        result.model.impressionData.revenue
                                    )
                                    log.steps.add(step)
                                }

                                // The shared retry timeout is reset only on success; failed floors
                                // leave it as it is.
                                adRetryTimeout.reset()

                                if (MaxLog.isEnabled) {
                                    MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER] return result")
                                }
                                // onResult gets the success before destroy offers its own failure;
                                // return@launch then leaves the floor coroutine and skips the
                                // after-loop cleanup.
                                onResult(result)
                                loadError = lastError
                                destroy(false)

                                return@launch
                            }

                            else -> {
                                attemptLog?.let { log ->
                                    val cycleTime = calendar.elapsedMillis - startTime
                                    val step = AttemptStep(
                                        floor,
                                        startTime,
                                        cycleTime,
                                        null
                                    )
                                    log.steps.add(step)
                                }

                                // No delay after the last floor, since the cycle ends right after
                                // it.
                                if (attempt < biddingConfig.floors.lastIndex) {
                                    val retryTimeout = adRetryTimeout.retryTimeout
                                    if (MaxLog.isEnabled) {
                                        MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER] delay $retryTimeout")
                                    }
                                    delay(retryTimeout)
                                } else {
                                    if (MaxLog.isEnabled) {
                                        MaxLog.logger.log(Level.FINE, "MaxMediatorLoader [INTER] delay skipped")
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached when every floor failed or the loop was interrupted.
                loadError = lastError
                destroy(false)
            }
            }
        }
    }

    override fun destroy(force: Boolean): WaitResult<LoadResult> {
        // Also called from inside loadJob; cancellation is cooperative, so the rest of this method
        // still runs.
        loadJob?.cancel()

        // Only a log with at least one step reaches attemptLogger; an empty one is dropped.
        attemptLog?.let { log ->
            if (log.steps.isEmpty()) {
                attemptLog = null
            }

            if (attemptLog != null) {
                attemptLogger.log(log)
            }
        }
        attemptLog = null

        // Ad teardown and finishProvider run only if onResult returns true for this failure or
        // force is set; otherwise the current ad is left in place.
        if (onResult(BidResult.Failure(failureMessage(), null)) || force) {
            interstitialAd?.let {
                if (MaxLog.isEnabled) {
                    MaxLog.logger.log(Level.FINE, "MaxMediatorLoader destroy interstitial")
                }
                it.setListener(null)
                it.destroy()
            }
            interstitialAd = null

            val errorMessage = loadError?.message
            controllerAttemptTracker.finishProvider(adFormat, error = errorMessage)
        }

        // Returns the relay's outcome whichever branch ran above.
        return resultRelay.waitResult()
    }
}
