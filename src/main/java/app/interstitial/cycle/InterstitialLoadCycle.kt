/*
 * Runs the load cycle for one interstitial placement. Each cycle goes through a mediator block,
 * which reuses a held ad or loads a new one, then an optional post-bid auction whose price floor
 * is the mediator ad's revenue, and then a finish step. That step reports the ad as cached or
 * reports a failure and schedules a retry. New cycles are started by mediator init events,
 * show-delay tracker events, the close-type ad callbacks and scheduled retries. The `loading`
 * flag, the holder's current ad, `loadState` and the three flows are shared between these paths.
 * `stop` can cut a cycle short, and `show` always calls it first.
 */
package app.interstitial.cycle

import adcycle.AdLoadCycle
import adcycle.AdLoadInfo
import adcycle.AdLoadResult
import adcycle.AdLoadSource
import adcycle.AdShowResult
import adevent.AdEvent
import adevent.AdLoadFailedEvent
import adevent.AdShownEvent
import adholder.AdCycleHolder
import adholder.CachedAdResult
import adsconfig.ConfigProvider
import android.app.Activity
import android.os.Bundle
import androidx.annotation.AnyThread
import app.isMainThread
import app.ads.attempt.AttemptTracker
import auction.AuctionResult
import auctionlog.AuctionLogger
import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdProvider
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.SimpleEvent
import cycleproperties.LoadCycleProperties
import ads.impression.AdImpression
import ads.impression.ImpressionId
import interstitial.InterstitialAd
import interstitialconfig.InterstitialConfig
import interstitialdi.InterstitialDependencies
import app.ads.interstitial.InterstitialLog
import interstitialtracking.LoadState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import loadstate.DefaultLoadStateData
import loadstate.LoadStateData
import mediator.MediatorManager
import mediator.MediatorResult
import mediatorstop.MediatorStopResult
import ads.interstitial2.InterstitialAdLoader
import postbid.PostBidProviderFactory
import pricing.PriceFloor
import providerresult.ProviderResult
import showlog.ShowDelayLog
import timebucket.TimeBucketUtils
import timebucket.TimeStep

/**
 * One instance serves the placement `adInfo.name`. An empty `mediatorAdUnit` makes `start` skip
 * the mediator load and go straight to post-bid.
 */
class InterstitialLoadCycle(
    adDependencies: InterstitialDependencies,
    private val mediatorAdUnit: String,
    private val adInfo: AdLoadInfo,
) : AdLoadCycle<InterstitialConfig> {

    /**
     * True from the point where `start` passes its checks until `onLoadFinished` runs. It is read
     * from the main thread and from `Dispatchers.Default` coroutines. A second `start` is rejected
     * while it is true, and `stop` and `onLoadFinished` do nothing while it is false.
     */
    @Volatile
    private var loading: Boolean = false

    /**
     * Holds the coroutine that runs `mediator.load()`. It is cancelled in `startPostBidOrCache`
     * and `onLoadFinished`.
     */
    private var loadJob: Job? = null

    /**
     * Holds the coroutine running the post-bid auction. It is cancelled in `onPostBidFinished` and
     * `onLoadFinished`.
     */
    private var postBidJob: Job? = null

    /**
     * Holds the delayed retry from `scheduleCache`. Every `start` cancels it first, so a direct
     * start replaces a pending retry.
     */
    private var scheduleJob: Job? = null

    private val placement: String = adInfo.name
    /**
     * Log prefix for this placement; a placement named `home` gives `[home]`.
     */
    private val tag: String = "[$placement]"

    /**
     * The `SupervisorJob` keeps one failed child from cancelling the others. Uncaught exceptions
     * are logged only while `InterstitialLog` is enabled. `destroy` cancels the whole scope.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() +
            Dispatchers.Default +
            CoroutineExceptionHandler { _, throwable ->
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(
                        Level.SEVERE,
                        "$tag Unhandled coroutine exception: ${throwable.message}",
                        throwable,
                    )
                }
            },
    )

    private val flags = adDependencies.flags

    private val analytics = adDependencies.analytics

    private val callbackTracker = adDependencies.callbackTracker

    private val connectionManager = adDependencies.connectionManager

    private val appTracker = adDependencies.appTracker

    private val storage = adDependencies.storage

    private val settings = adDependencies.settings

    private val threadCounter = adDependencies.threadCounter

    private val showDelayTracker = adDependencies.showDelayTracker

    private val floor = adDependencies.customFloor

    private val configProvider = adDependencies.configProvider

    /**
     * Holds the impression id, floor state and ad unit for the cycle. It must be initialised
     * before `stateFlow` because `createLoadingState` reads `properties.impressionId`.
     */
    private val properties = LoadCycleProperties(InterstitialLog, tag, floor)

    /**
     * `start`, `loadingFailedReason`, `startPostBidOrCache` and `onLoadFinished` write this. Only
     * `loadingFailedReason` sets the reason states such as `BACKGROUND` or `NO_CONNECTION`.
     */
    @Volatile
    override var loadState: LoadState = LoadState.IDLE
        private set

    /**
     * Starts as the idle state with no provider. A cycle moves it through `MEDIATOR`, then
     * `POSTBID`, then back to null.
     */
    private val stateFlow = MutableStateFlow<LoadStateData>(createLoadingState(null))
    override val loadStateFlow: Flow<LoadStateData> = stateFlow

    /**
     * Has no replay and five buffered slots, so `tryEmit` never suspends. With the default
     * overflow policy it returns false and drops the event once five events are waiting for a slow
     * subscriber.
     */
    private val loadingFlow = MutableSharedFlow<AdEvent>(0, 5)
    override val loadingState: Flow<AdEvent> = loadingFlow

    /**
     * Always holds at most one entry, keyed by the placement. Its value is null while no ad is
     * stored.
     */
    private val adInfoState = MutableStateFlow<Map<String, AdImpression?>>(emptyMap())
    override val adInfoFlow: Flow<Map<String, AdImpression?>> = adInfoState

    /**
     * In each cycle it receives `onCycleStarted`, then a started/finished pair for each provider.
     * `onLoadFinished` then reads the collected data with `getAttemptData`.
     */
    private val attemptTracker = AttemptTracker(
        AdLoadType.INTERSTITIAL,
        adDependencies.eventsSender,
        InterstitialLog,
    )

    /**
     * Replaced by `setConfig`. `loadingFailedReason` reads `threadCountLimit` from it on each
     * start.
     */
    private var config: InterstitialConfig = adDependencies.config

    /**
     * Gets the config value that exists at construction and routes ad callbacks into
     * `handleAdCallback`.
     */
    private val adHolder = AdCycleHolder<InterstitialAd>(
        config,
        InterstitialLog,
        ::handleAdCallback,
    )

    /**
     * Gets its own copy of the mediator dependencies.
     */
    private val mediator = MediatorManager(
        adDependencies.config.mediatorConfig,
        adInfo,
        adDependencies.mediatorDependencies.copy(),
    )

    /**
     * The reported ad unit is computed here once at construction. By contrast,
     * `properties.setAdUnit` recomputes it on every `start`.
     */
    private val postBidAuction = InterstitialAdLoader(
        AdLoadType.INTERSTITIAL,
        AuctionLogger(
            AdLoadType.INTERSTITIAL,
            adDependencies.postBidDependencies.eventsSender,
            adDependencies.postBidDependencies.tracker,
            getReportedAdUnit(),
        ),
        PostBidProviderFactory(adDependencies.postBidDependencies, adInfo),
        adDependencies.config.postBidConfig,
        adInfo,
    )

    /**
     * Each failed cycle advances it through `nextDelay` in `scheduleCache`. A cached ad resets it
     * in `onLoadFinished`.
     */
    private val retryStrategy = adDependencies.retryStrategyFactory.create(adDependencies.config.retryConfig)

    init {
        // Start loading as soon as the mediator reports its initialization.
        mediator.initEvents.asFlow()
            .onEach {
                // This runs on `Dispatchers.Default`. Because `start` is `@Synchronized`, it
                // cannot interleave with starts coming from other triggers.
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.FINE, "$tag Mediator init detected")
                }
                start()
            }
            .launchIn(scope)

        // Each show-delay event triggers `start` on the main thread. The collector stays suspended
        // until that `start` returns.
        scope.launch {
            showDelayTracker.events.collect {
                withContext(Dispatchers.Main) {
                    start()
                }
            }
        }
    }

    /**
     * Receives ad callbacks from `adHolder` as integer types. Every branch passes the type on to
     * `callbackTracker`, except type 7 when an ad is stored.
     */
    private fun handleAdCallback(ad: InterstitialAd, callbackType: Int) {
        when (callbackType) {
            // Shown
            3 -> {
                // The count is persisted in `settings` and read back before the milestones are
                // checked.
                settings.interstitialShowCount = settings.interstitialShowCount + 1
                val showCount = settings.interstitialShowCount
                // Milestone events can overlap. A count of 30 sends both `ad_30interstitial` and
                // `ad_every30interstitial`. A count of 150 sends the every-30, every-50 and
                // every-75 events together.
                if (showCount != 0) {
                    val tracker = analytics.tracker
                    if (showCount == 10) {
                        SimpleEvent("ad_10interstitial", Bundle()).send(tracker)
                    }
                    if (showCount == 30) {
                        SimpleEvent("ad_30interstitial", Bundle()).send(tracker)
                    }
                    if (showCount == 50) {
                        SimpleEvent("ad_50interstitial", Bundle()).send(tracker)
                    }
                    if (showCount % 30 == 0) {
                        SimpleEvent("ad_every30interstitial", Bundle()).send(tracker)
                    }
                    if (showCount % 50 == 0) {
                        SimpleEvent("ad_every50interstitial", Bundle()).send(tracker)
                    }
                    if (showCount % 75 == 0) {
                        SimpleEvent("ad_every75interstitial", Bundle()).send(tracker)
                    }
                }
                analytics.trackShown(ad.impression, config.mediatorConfig.networkConfig.key)
                callbackTracker.track(callbackType)

                // With the delay enabled, any running countdown is cancelled and replaced by a new
                // countdown of `delaySeconds`. With it disabled, the countdown is only cancelled.
                val timer = showDelayTracker.timer
                if (showDelayTracker.delayConfig.isEnabled) {
                    val delaySeconds = showDelayTracker.delayConfig.delay
                    timer.job.getAndSet(null)?.cancel()
                    timer.job.set(
                        showDelayTracker.scope.launch(Dispatchers.Default) {
                            timer.countDown(delaySeconds)
                        },
                    )
                } else {
                    timer.job.getAndSet(null)?.cancel()
                }

                if (ShowDelayLog.enabled) {
                    ShowDelayLog.logger.log(Level.FINE, "${showDelayTracker.tag} Interstitial Shown")
                }
                // The result of `tryEmit` is ignored, so this event is lost if the buffer is full.
                loadingFlow.tryEmit(AdShownEvent(AdLoadType.INTERSTITIAL, ad.impression.revenue))
            }

            5 -> {
                settings.interstitialClickCount = settings.interstitialClickCount + 1
                callbackTracker.track(callbackType)
            }

            7 -> {
                // Type 7 is tracked only while no ad is stored.
                if (loadedAd == null) {
                    callbackTracker.track(callbackType)
                }
            }

            // Closed or otherwise finished
            1, 4, 6 -> {
                // The ad must be cleared before `start`, because `loadingFailedReason` rejects a
                // start while `loadedAd` is non-null. Clearing it first lets the next cycle begin
                // right away.
                showDelayTracker.timer.job.getAndSet(null)?.cancel()

                if (ShowDelayLog.enabled) {
                    ShowDelayLog.logger.log(Level.FINE, "${showDelayTracker.tag} Interstitial Closed")
                }

                storeAd(null)
                callbackTracker.track(callbackType)

                start()
            }

            else -> callbackTracker.track(callbackType)
        }
    }

    /**
     * Store new ad and publish its impression data.
     */
    fun storeAd(ad: InterstitialAd?) {
        // A null ad still publishes a one-entry map of the placement to null, not an empty map.
        adHolder.setAd(ad, false)
        adInfoState.value = mapOf(placement to ad?.impression)
    }

    /**
     * Schedule the next load attempt.
     * @param withCustomFloor use the custom floor delay instead of the regular one.
     */
    fun scheduleCache(withCustomFloor: Boolean) {
        // Custom-floor failures use the floor's own strategy and all other failures use the
        // regular one. A returned value of 5000 becomes a 5-second `Duration`. Every call advances
        // the chosen strategy.
        val cacheDelay = (if (!withCustomFloor) retryStrategy else floor.retryStrategy).nextDelay()
            .toDuration(DurationUnit.MILLISECONDS)
        if (InterstitialLog.enabled) {
            InterstitialLog.logger.log(Level.FINE, "$tag Schedule cache in: $cacheDelay")
        }
        // After the delay this runs a full `start`, including its prechecks.
        scheduleJob = scope.launch {
            delay(cacheDelay)
            start()
        }
    }

    /**
     * Returns `Fail` when a precheck rejects the attempt and `Started` with the impression id
     * otherwise. The load itself continues asynchronously, and its outcome is delivered through
     * the flows and `onLoadFinished`.
     */
    @Suppress("CyclomaticComplexMethod", "ComplexMethod")
    @AnyThread
    @Synchronized
    override fun start(): AdLoadResult {
        if (InterstitialLog.enabled) {
            InterstitialLog.logger.log(Level.FINE, "$tag Load attempt")
        }

        // Runs before the checks, so even a rejected attempt drops the pending retry. Only the
        // thread-limit rejection schedules a new one.
        cancelScheduledCache()
        loadingFailedReason()?.also {
            return it
        }

        if (InterstitialLog.enabled) {
            InterstitialLog.logger.log(Level.INFO, "$tag Load cycle started: ${properties.impressionId}")
        }
        loading = true
        // Recomputed each cycle so that config changes since construction are reflected in
        // reported events.
        properties.setAdUnit(getReportedAdUnit())

        // Records the start time, which `onLoadFinished` turns into the `time_1s` bucket of the
        // cached event.
        analytics.requestTime = analytics.clock.now()
        val event = Event.Builder("ad_interstitial_request")
        analytics.commonParams.addTo(event, null)
        properties.addTo(event)
        event.build().send(analytics.tracker)

        attemptTracker.onCycleStarted(properties)

        if (loading) {
            if (InterstitialLog.enabled) {
                InterstitialLog.logger.log(Level.FINE, "$tag Load Mediator block")
            }
            loadState = LoadState.LOADING_MEDIATOR
            stateFlow.value = createLoadingState(AdProvider.MEDIATOR)
            // When the mediator is not ready or has no ad unit, the attempt is recorded as failed
            // with a reason. Post-bid then starts with no ad, so no price floor is set.
            if (mediator.isReady() && mediatorAdUnit.isNotEmpty()) {
                // In the reuse path nothing is loaded from the network. The held ad's revenue
                // becomes the post-bid floor. If the floor state has a floor but no ad is stored,
                // the cycle finishes at once.
                if (adHolder.hasReusableAd()) {
                    attemptTracker.onAttemptStarted(AdProvider.MEDIATOR)
                    val reused = adHolder.getReusableResult()
                    if (InterstitialLog.enabled) {
                        InterstitialLog.logger.log(
                            Level.INFO,
                            "$tag Previously loaded mediator ad is available, reusing it (count = ${reused?.count})",
                        )
                    }
                    // Price and network are read from the stored ad, not from `reused`.
                    val price = loadedAd?.impression?.revenue
                    val network = loadedAd?.impression?.network
                    attemptTracker.onAttemptFinished(AdProvider.MEDIATOR, network, price, cachedResult = reused)
                    reused?.attemptData?.let { analytics.trackAttempt(it) }
                    startPostBidOrCache(loadedAd, properties.floorState.floor != null)
                } else {
                    // The load runs on the scope's `Default` dispatcher. Its result is handled
                    // inside the coroutine, outside the `start` lock.
                    loadJob = scope.launch {
                        handleMediatorResult(mediator.load(), false)
                    }
                }
            } else {
                attemptTracker.onAttemptStarted(AdProvider.MEDIATOR)
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag Mediator disabled or not ready")
                }
                attemptTracker.onAttemptFinished(AdProvider.MEDIATOR, error = "Mediator disabled or not ready")
                startPostBidOrCache()
            }
        }

        // Returned while the mediator load may still be running.
        return AdLoadResult.Started(properties.impressionId)
    }

    /**
     * Pre checks for loading.
     * @return failed result or null if loading may start.
     */
    private fun loadingFailedReason(): AdLoadResult? {
        // The first matching case wins. For example, when the device is offline and a cycle is
        // already loading, the result is `NO_CONNECTION`, not "already loading". Only the
        // background, mediator-not-initialized and no-connection cases change `loadState`.
        return when {
            !flags.serverEnabled.get() -> {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: disabled on server.")
                }
                AdLoadResult.Fail
            }

            !flags.localEnabled.get() -> {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: disabled locally.")
                }
                AdLoadResult.Fail
            }

            !appTracker.isForeground() -> {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: app in background.")
                }
                loadState = LoadState.BACKGROUND
                AdLoadResult.Fail
            }

            !mediator.mediatorAdapter.isInitialized() -> {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: mediator not initialized.")
                }
                loadState = LoadState.MEDIATOR_NOT_INITIALIZED
                AdLoadResult.Fail
            }

            !connectionManager.isNetworkAvailable() -> {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: no connection.")
                }
                loadState = LoadState.NO_CONNECTION
                AdLoadResult.Fail
            }

            loading -> {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: already loading.")
                }
                AdLoadResult.Fail
            }

            loadedAd != null -> {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag Load attempt failed: already loaded.")
                }
                AdLoadResult.Fail
            }

            else -> {
                // A null limit means no limit. With a limit of 8 and 8 active threads, the attempt
                // fails and a retry is scheduled with the regular delay.
                val threadLimit = config.threadCountLimit
                if (threadLimit != null) {
                    val threadCount = threadCounter.activeThreadCount()
                    if (threadCount >= threadLimit) {
                        if (InterstitialLog.enabled) {
                            InterstitialLog.logger.log(
                                Level.INFO,
                                "$tag Load attempt failed: limited by thread count [$threadCount]",
                            )
                        }
                        scheduleCache(false)
                        AdLoadResult.Fail
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Stop loading process.
     * @param cleanResult interrupt the whole cycle and destroy an ad the post bid auction may hold.
     */
    override fun stop(cleanResult: Boolean) {
        // Does nothing unless a cycle is running.
        if (!loading) return

        // `None` means the mediator had nothing to hand over, so the post-bid side decides the
        // outcome. `Loaded` hands over the mediator result with `interrupted` set, which stores
        // the ad and skips post-bid. `Error` and `Failure` are rethrown to the caller, and that
        // includes `show`.
        val state = mediator.stop(cleanResult)
        if (state == MediatorStopResult.None) {
            if (cleanResult) {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag Load cycle interrupted: ${properties.impressionId}")
                }
                // With `cleanResult`, any ad the auction won is destroyed, never stored.
                val result = postBidAuction.stop(true)
                if (result is AuctionResult.Success) {
                    result.value?.destroy()
                }
            } else if (postBidAuction.isRunning() || loadedAd != null) {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.FINE, "$tag PostBid auction interrupted")
                }
                // Without `cleanResult`, the auction is stopped and any ad it won is stored.
                val result = postBidAuction.stop(false)
                if (result is AuctionResult.Success) {
                    storeAd(result.value)
                }
            }
        } else if (state is MediatorStopResult.Loaded) {
            handleMediatorResult(state.result, true)
        } else if (state is MediatorStopResult.Error) {
            throw state.error
        } else if (state is MediatorStopResult.Failure) {
            throw state.error
        }

        // Whenever an ad is stored at this point, the cycle is closed at once as a normal finish.
        if (loadedAd != null) {
            if (InterstitialLog.enabled) {
                InterstitialLog.logger.log(Level.INFO, "$tag Load cycle interrupted: ${properties.impressionId}")
            }
            onLoadFinished(false)
        }
    }

    /**
     * Handle mediator response and continue with post bid.
     */
    fun handleMediatorResult(result: ProviderResult<*>, interrupted: Boolean) {
        // Attempt data is tracked for both success and failure. On success the ad, its id and the
        // mediator info go into the holder, and the ad's revenue then becomes the post-bid floor.
        // A result that is neither `Success` nor `Failure` changes nothing here.
        result.attemptData?.let { analytics.trackAttempt(it) }
        if (result is MediatorResult.Success) {
            val ad = result.ad as InterstitialAd
            adHolder.setAd(ad, false)
            adHolder.adId = ad.impression.id
            adHolder.mediatorInfo = result.info
            adInfoState.value = mapOf(placement to ad.impression)
            startPostBidOrCache(loadedAd, properties.floorState.floor != null, interrupted)
        } else if (result is MediatorResult.Failure) {
            // On failure with a floor set, `startPostBidOrCache` finishes the cycle with
            // `withCustomFloor` true. The retry then uses the floor's strategy, and
            // `floor.onCycleFailed` is skipped.
            floor.onMediatorFailed()
            startPostBidOrCache(
                withCustomFloor = properties.floorState.floor != null,
                interrupted = interrupted,
            )
        }
    }

    /**
     * Start post bid block after mediator finished.
     * @param ad Optional mediator ad, its revenue becomes the post bid price floor.
     * @param withCustomFloor finish the cycle right away when there is no ad.
     * @param interrupted skip post bid.
     */
    fun startPostBidOrCache(
        ad: InterstitialAd? = null,
        withCustomFloor: Boolean = false,
        interrupted: Boolean = false,
    ) {
        loadJob?.cancel()
        // A floor with no ad ends the cycle as a custom-floor failure, and post-bid never runs.
        if (withCustomFloor && ad == null) {
            onLoadFinished(true)
        } else if (!interrupted) {
            // A mediator ad with revenue 0.8 gives `PriceFloor(0.8)`. Without an ad the floor is
            // null.
            val priceFloor = ad?.impression?.let { PriceFloor(it.revenue) }
            if (loading) {
                if (InterstitialLog.enabled) {
                    InterstitialLog.logger.log(Level.FINE, "$tag Load PostBid block with priceFloor: $priceFloor")
                }
                loadState = LoadState.LOADING_POSTBID
                stateFlow.value = createLoadingState(AdProvider.POSTBID)
                attemptTracker.onAttemptStarted(AdProvider.POSTBID)
                // A disabled auction is recorded as a failed post-bid attempt. The cycle then
                // finishes with whatever mediator ad is stored.
                if (!postBidAuction.isEnabled()) {
                    if (InterstitialLog.enabled) {
                        InterstitialLog.logger.log(Level.INFO, "$tag PostBid disabled")
                    }
                    onPostBidFinished(error = "Provider disabled.")
                } else {
                    postBidJob = scope.launch {
                        // A won post-bid ad replaces the stored mediator ad. When the auction
                        // loses, the mediator ad stays stored.
                        val result = postBidAuction.load(priceFloor)
                        val postBidAd = if (result is AuctionResult.Success) result.value else null
                        if (postBidAd != null) {
                            storeAd(postBidAd)
                        }
                        onPostBidFinished(postBidAd)
                    }
                }
            }
        }
    }

    /**
     * Record the post bid attempt and finish the cycle.
     */
    fun onPostBidFinished(
        ad: InterstitialAd? = null,
        cachedResult: CachedAdResult? = null,
        error: String? = null,
    ) {
        // Price and network come from the post-bid ad, so both are null when the auction lost or
        // was disabled. The cycle always ends as a normal, non-custom-floor finish.
        postBidJob?.cancel()
        val price = ad?.impression?.revenue
        val network = ad?.impression?.network
        attemptTracker.onAttemptFinished(AdProvider.POSTBID, network, price, error, cachedResult = cachedResult)
        onLoadFinished(false)
    }

    /**
     * When current load cycle has just finished.
     */
    @AnyThread
    fun onLoadFinished(withCustomFloor: Boolean) {
        // The guard makes this run once per cycle, even though `stop`, the post-bid path and the
        // custom-floor path can all reach it.
        if (!loading) return
        if (InterstitialLog.enabled) {
            InterstitialLog.logger.log(Level.INFO, "$tag Load cycle finished: ${properties.impressionId}")
        }

        loadState = LoadState.IDLE
        stateFlow.value = createLoadingState(null)

        val attemptData = attemptTracker.getAttemptData()
        if (attemptData == null) {
            if (InterstitialLog.enabled) {
                InterstitialLog.logger.log(Level.WARNING, "$tag Can't log controller attempt: no data found")
            }
        } else {
            analytics.attemptLogger.log(attemptData)
        }

        loadJob?.cancel()
        postBidJob?.cancel()

        // Cleared before the ad check, so that a retry started by `scheduleCache` is not rejected
        // as "already loading".
        loading = false

        // Success is judged by whatever ad is stored, whether it came from the mediator, post-bid
        // or reuse.
        val ad = loadedAd
        if (ad != null) {
            val event = Event.Builder("ad_interstitial_cached")
            analytics.commonParams.addTo(event, ad.impression)
            // The time from the `requestTime` set in `start` until now, bucketed in one-second
            // steps.
            event.addParam(
                TimeBucketUtils.getBucket(analytics.requestTime, analytics.clock.now(), TimeStep.STEP_1S),
                "time_1s",
            )
            event.build().send(analytics.tracker)

            // Both strategies are reset so that the next failure starts again from the first
            // delay.
            retryStrategy.reset()
            floor.retryStrategy.reset()
        } else {
            val event = Event.Builder("ad_interstitial_failed")
            analytics.commonParams.addTo(event, null)
            properties.addTo(event)
            event.build().send(analytics.tracker)

            loadingFlow.tryEmit(AdLoadFailedEvent(AdLoadType.INTERSTITIAL))
            // Custom-floor failures skip this notification and retry with the floor's own
            // strategy.
            if (!withCustomFloor) {
                floor.onCycleFailed()
            }

            scheduleCache(withCustomFloor)
        }
    }

    /**
     * Cancel the scheduled load attempt.
     */
    override fun cancelScheduledCache() {
        // The field is cleared so that a finished or cancelled job is not kept.
        scheduleJob?.cancel()
        scheduleJob = null
    }

    override val isLoading: Boolean get() = loading

    /**
     * `&&` binds tighter than `||`. An ad is available if the stored ad exists and is not showing,
     * or if the mediator reports a loaded ad regardless of the stored one.
     */
    override fun isAdAvailable(): Boolean {
        val ad = loadedAd
        return ad != null && !ad.isShowing || mediator.hasLoadedAd()
    }

    /**
     * Current stored ad instance.
     */
    val loadedAd: InterstitialAd?
        get() = adHolder.currentAd

    override fun getCurrentAd(): InterstitialAd? = loadedAd

    /**
     * `stop(false)` runs first, so a finished mediator or post-bid result is stored before the
     * show; it can throw mediator errors. Off the main thread, the show is posted to the main
     * thread and the caller blocks until it completes. Any error there becomes `Fail`.
     */
    override fun show(activity: Activity, placement: String): AdShowResult {
        stop(false)
        var result: AdShowResult = AdShowResult.Fail
        if (isMainThread()) {
            val ad = loadedAd
            if (ad != null && ad.show(activity, placement)) {
                mediator.onAdShown()
                properties.onShown()
                result = AdShowResult.Success(ad.impression)
            }
        } else {
            // Show has to run on the main thread, wait for it there.
            result = Single.fromCallable<AdShowResult> {
                val ad = loadedAd
                if (ad != null && ad.show(activity, placement)) {
                    mediator.onAdShown()
                    properties.onShown()
                    AdShowResult.Success(ad.impression)
                } else {
                    AdShowResult.Fail
                }
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(result)
                .blockingGet()
        }
        return result
    }

    override fun getImpressionId(): ImpressionId = properties.impressionId

    /**
     * Destroy and clear current ad.
     * @param keepIfShowing keep the ad while it is being shown.
     */
    override suspend fun destroyAd(keepIfShowing: Boolean) {
        // With `keepIfShowing`, a stored ad that is showing leaves the holder untouched.
        if (keepIfShowing) {
            val ad = loadedAd
            if (ad != null && ad.isShowing) {
                return
            }
        }
        // Destroys and clears both the mediator ad and the current ad on the main thread. It also
        // resets the reuse count and the mediator info.
        withContext(Dispatchers.Main) {
            val holder = adHolder
            holder.mediatorAd?.destroy()
            holder.mediatorAd = null
            holder.reuseCount = 0
            holder.mediatorInfo = null
            holder.currentAd?.destroy()
            holder.currentAd = null
        }
    }

    override suspend fun destroy() {
        // `stop(true)` runs while the scope is still alive. `destroyAd` afterwards switches to
        // `Dispatchers.Main` itself, so it still runs after `scope.cancel()`.
        stop(true)
        scope.cancel()
        loadJob = null
        postBidJob = null
        scheduleJob = null
        destroyAd(false)
        if (InterstitialLog.enabled) {
            InterstitialLog.logger.log(Level.CONFIG, "$tag destroyed")
        }
    }

    /**
     * Update configuration.
     */
    override fun setConfig(config: InterstitialConfig) {
        // The thread limit and other config fields take effect from the next `start`.
        this.config = config
        postBidAuction.updateConfig(config.postBidConfig)
        val mediatorConfig = config.mediatorConfig
        val mediator = mediator
        // The mediator adapter is rebuilt only when the network config differs. The mediator
        // config is assigned after the rebuild.
        if (mediator.config.networkConfig != mediatorConfig.networkConfig) {
            mediator.mediatorAdapter = mediator.createAdapter(mediatorConfig)
        }
        mediator.config = mediatorConfig
        retryStrategy.updateConfig(config.retryConfig)
    }

    fun createLoadingState(provider: AdProvider?): LoadStateData {
        // A null provider marks the idle state. `MEDIATOR` and `POSTBID` mark the active block.
        return DefaultLoadStateData(AdLoadType.INTERSTITIAL, properties.impressionId.id, provider)
    }

    /**
     * Ad unit reported for the current cycle, or null if it shouldn't be reported.
     */
    fun getReportedAdUnit(): String? {
        // Requires `getConfig` to return a `ConfigProvider.State`; any other value makes the cast
        // throw.
        val adsConfig = (configProvider.getConfig() as ConfigProvider.State).config
        // With dual ad units enabled on the main source, both ids are joined, so `a` and `b` give
        // `a;b`. Otherwise the mediator ad unit is reported only if tracking is on, and null is
        // returned if not.
        return if (adsConfig.dualAdUnit.isEnabled && adInfo.source == AdLoadSource.Defaults.MAIN) {
            "${adsConfig.mediatorAdUnitConfig.adUnitId};${adsConfig.dualAdUnit.adUnitId}"
        } else if (adsConfig.mediatorAdUnitConfig.trackingConfig.isAdUnitTracked) {
            mediatorAdUnit
        } else {
            null
        }
    }
}
