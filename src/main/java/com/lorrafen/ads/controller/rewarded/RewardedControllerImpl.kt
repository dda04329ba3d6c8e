/*
 * Runs the rewarded-ad lifecycle: load a mediated ad, keep it cached, show it on request, and fall
 * back to a LanviTec promo. A load cycle runs three stages in order: a pre-bid request, then a
 * mediator load that uses any bid, then a post-bid auction whose price floor is the mediated
 * revenue. Each stage's result feeds the next, and any ad won is held in `rewarded`. Cycles are
 * started by toggle changes, app foreground events, regained connectivity, mediator
 * initialization, the retry timer and the cached ad leaving the cache. The shared `isLoading` flag
 * gates every stage, so clearing it, together with disposing `loadDisposable`, cuts the chain
 * wherever it is. `showRewardedVideo` checks toggles, network, placement, activity and what is
 * already on screen before showing the mediated ad or the promo.
 */
package com.lorrafen.ads.controller.rewarded

import androidx.annotation.MainThread
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.analytics.utils.ImpressionIdHolder
import com.lorrafen.ads.asActiveClientActivityObservable
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.BidManager
import com.lorrafen.ads.bid.BidManagerResult
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptTracker
import com.lorrafen.ads.controller.analytics.attempt.data.ControllerAttemptData
import com.lorrafen.ads.controller.analytics.attempt.toCpm
import com.lorrafen.ads.controller.rewarded.analytics.RewardedControllerLogger
import com.lorrafen.ads.controller.rewarded.config.RewardedConfig
import com.lorrafen.ads.controller.rewarded.di.RewardedControllerDi
import com.lorrafen.ads.controller.rewarded.log.RewardedLog
import com.lorrafen.ads.controller.utils.AdControllerToggle
import com.lorrafen.ads.lanvitec.LanviTecRewardedManager
import com.lorrafen.ads.mediator.MediatorRewardedManager
import com.lorrafen.ads.networks.mopub.mediator.rewarded.RewardedProviderResult
import com.lorrafen.ads.postbid.auction.Auction
import com.lorrafen.ads.postbid.auction.AuctionResult
import com.lorrafen.ads.postbid.rewarded.RewardedPostBidManager
import com.lorrafen.ads.utils.isMainThread
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Takes its initial config and every collaborator from one RewardedControllerDi, and serves both
 * controller interfaces from the same state.
 */
internal class RewardedControllerImpl(di: RewardedControllerDi) :
    RewardedControllerExt, RewardedControllerSampleApi {

    override var config: RewardedConfig = di.initialConfig
        @MainThread
        set(value) {
            // An equal config is dropped before logging, so resending it changes nothing; a new
            // one is forwarded to the toggle, the retry timeout and both bid managers, and a
            // server toggle change reaches the toggle observer in init, which starts or interrupts
            // loading.
            if (field == value) return

            RewardedLog.i("New config received: $value")
            field = value
            toggle.setServerEnabled(value.isEnabled)
            retryTimeout.strategy = value.retryStrategy
            preBidManager.config = value.preBidConfig
            postBidManager.config = value.postBidConfig
        }

    /**
     * True for the whole load cycle; every stage checks it on entry and stops when it is false. It
     * is volatile so that a read off the main thread sees the latest value.
     */
    @Volatile
    private var isLoading = false

    private val toggle: AdControllerToggle = di.toggle
    private val impressionIdHolder: ImpressionIdHolder = di.impressionIdHolder
    /**
     * Supplies the delay before retrying after a failed cycle and is reset after a successful one.
     */
    private val retryTimeout = di.retryTimeout
    private val preBidManager: BidManager = di.preBidManager
    private val mediatorRewardedManager: MediatorRewardedManager = di.mediatorRewardedManager
    private val postBidManager: RewardedPostBidManager = di.postBidManager
    private val lanviTecRewardedManager: LanviTecRewardedManager = di.lanviTecRewardedManager
    private val logger: RewardedControllerLogger = di.logger
    private val callback: RewardedCallbackController = di.callback
    private val connectionManager: ConnectionManager = di.connectionManager
    private val applicationTracker: ApplicationTracker = di.applicationTracker
    private val activityTracker: ActivityTracker = di.activityTracker
    private val calendar: CalendarProvider = di.calendar

    /**
     * The running post-bid auction, kept so that interruptLoadCycle can stop it and take or
     * destroy its ad; it is cleared when the post-bid stage finishes.
     */
    private var postBidAuction: Auction<Rewarded>? = null
    /**
     * The setter destroys the previous ad before storing the new one, emits whether an ad is now
     * held, and subscribes to the new ad's state stream.
     */
    private var rewarded: Rewarded? = null
        set(value) {
            field?.destroy()
            field = value

            adLoadedSubject.onNext(value != null)
            if (value == null) return

            // Each state is forwarded to callback. State 3 also emits the ad's revenue, states 1,
            // 4 and 7 drop the ad and start a new cycle, and state 8 is forwarded only when no ad
            // is held.
            value.observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (it) {
                        3 -> {
                            revenueSubject.onNext(value.impressionData.revenue)
                            callback.setAdState(it)
                        }
                        1,
                        4,
                        7 -> {
                            // Assigning null runs this setter again, which destroys the ad and
                            // emits false, before the new cycle starts; startLoadCycle would
                            // refuse to start while an ad is still held.
                            rewarded = null
                            callback.setAdState(it)
                            startLoadCycle()
                        }
                        8 -> {
                            if (rewarded == null) {
                                callback.setAdState(it)
                            }
                        }
                        else -> callback.setAdState(it)
                    }
                }
                .subscribe()
        }

    /**
     * Holds the promo the same way as rewarded, but its states go to setLanviTecState, a closed
     * promo starts no load cycle, and each new promo is logged as cached.
     */
    private var lanviTec: Rewarded? = null
        set(value) {
            field?.destroy()
            field = value

            if (value == null) return

            value.observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (it) {
                        1,
                        4,
                        7 -> {
                            lanviTec = null
                            callback.setLanviTecState(it)
                        }
                        8 -> {
                            if (lanviTec == null) {
                                callback.setLanviTecState(it)
                            }
                        }
                        else -> callback.setLanviTecState(it)
                    }
                }
                .subscribe()
            logger.logLanviTecCached(value.impressionData)
        }

    /**
     * A PublishSubject, so subscribers only receive revenue from ads that reach state 3 after they
     * subscribe.
     */
    private val revenueSubject: PublishSubject<Double> = PublishSubject.create()
    override val revenueObservable: Observable<Double> = revenueSubject

    /**
     * loadDisposable is the request of whichever stage is in flight; cacheDisposable is the
     * pending retry timer.
     */
    private var loadDisposable: Disposable? = null
    private var cacheDisposable: Disposable? = null

    /**
     * Collects each provider's start, finish and result for the current cycle and returns them in
     * onLoadCycleFinish.
     */
    private val controllerAttemptTracker = ControllerAttemptTracker(
        AdType.REWARDED,
        calendar,
        RewardedLog
    )

    /**
     * Starts at false so that a new subscriber immediately gets the current value; only the
     * rewarded setter updates it.
     */
    private val adLoadedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    init {
        // Apply controller toggle
        toggle.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { isEnabled ->
                if (isEnabled) {
                    startLoadCycle()
                } else {
                    // Disabling forces an interrupt, which ends the cycle and destroys any auction
                    // winner, and then drops the cached ad and promo unless they are on screen.
                    interruptLoadCycle(true)
                    if (rewarded?.isShowing == false) rewarded = null
                    if (lanviTec?.isShowing == false) lanviTec = null
                }
            }
            .subscribe()

        // Apply application state for load
        applicationTracker.asObservable(true)
            .doOnNext {
                when (it) {
                    // 101 starts a cycle and 100 cancels the pending retry timer. This stream has
                    // no observeOn, and startLoadCycle moves its own work to the main thread.
                    101 -> startLoadCycle()
                    100 -> cancelCache()
                    else -> {
                        // Do nothing
                    }
                }
            }
            .subscribe()

        // Check connection to perform new load
        connectionManager.asConnectivityObservable()
            .skip(1) // Skip first
            .filter { it }
            .doOnNext {
                startLoadCycle()
            }
            .subscribe()

        // Wait for mediation to fully initialize
        mediatorRewardedManager.initCompletable
            .doOnComplete {
                // startLoadCycle refuses to start until the mediator is initialized, so the
                // completion of initialization retries the load.
                startLoadCycle()
            }
            .subscribe()
    }

    /**
     * Stopping the load disposes the pending load request.
     */
    @MainThread
    private fun setLoading(value: Boolean) {
        // setLoading is the only place loadDisposable is cleared; setting true leaves it alone.
        if (!value) {
            loadDisposable?.dispose()
            loadDisposable = null
        }
        isLoading = value
    }

    override val currentlyShowingAdData: ImpressionData?
        @MainThread get() {
            // Reports only the mediated ad, and only while it is on screen; the promo is never
            // returned here.
            return rewarded
                ?.takeIf { it.isShowing }
                ?.impressionData
        }

    @MainThread
    override fun enableRewardedVideo() {
        // The change reaches the toggle observer in init, which starts loading or interrupts it.
        toggle.setClientEnabled(true)
    }

    @MainThread
    override fun disableRewardedVideo() {
        toggle.setClientEnabled(false)
    }

    @MainThread
    override fun isRewardedEnabled(): Observable<Boolean> = toggle.stateObservable

    @MainThread
    override fun asRewardedObservable(): Observable<Int> = callback.observable

    @MainThread
    override fun showRewardedVideo(placement: String): Boolean {
        RewardedLog.i("Show attempt")

        if (!toggle.isServerEnabled) {
            RewardedLog.i("Show attempt failed: disabled on server.")
            return false
        }

        if (!toggle.isClientEnabled) {
            RewardedLog.i("Show attempt failed: disabled locally.")
            return false
        }

        if (!config.showWithoutConnection && connectionManager.isNetworkAvailable.not()) {
            RewardedLog.i("Show attempt failed: network is not available")
            return false
        }

        // Logged only after the toggle and network checks pass, so disabled or offline attempts
        // are not counted, while placement-disabled attempts are.
        logger.logNeeded(placement)

        if (config.hasPlacement(placement).not()) {
            RewardedLog.i("Show attempt failed: placement $placement disabled.")
            return false
        }

        val activity = activityTracker.resumedActivity
        if (activity == null) {
            RewardedLog.i("Show attempt failed: no resumed activity.")
            return false
        }

        if (lanviTec?.isShowing == true) {
            RewardedLog.w("Show attempt failed: already showing promo.")
            return false
        }

        if (rewarded?.isShowing == true) {
            RewardedLog.w("Show attempt failed: already showing ad.")
            return false
        }

        fun show(): Boolean {
            // With shouldWaitPostBid, a running cycle blocks the show so that the post-bid stage
            // can still replace the mediated ad. Otherwise, the non-forced interrupt below takes
            // whatever is ready.
            if (isLoading && config.shouldWaitPostBid) {
                RewardedLog.i("Show attempt failed: load in progress")
                return false
            }

            // If an ad is cached or the auction already holds one, this takes the auction winner
            // into rewarded and finishes the cycle; otherwise loading continues.
            interruptLoadCycle(false)

            var result = false

            // The mediated ad is tried first; after it shows, the next cycle gets a fresh
            // impression id and the promo is dropped, which destroys it through its setter.
            if (rewarded?.show(placement, activity) == true) {
                // Update impression id for the next load
                impressionIdHolder.updateId()
                lanviTec = null
                result = true
            } else {
                // Fallback: a promo is created here if none is held and the manager has one
                // loaded.
                createLanviTecIfAble()
                if (lanviTec?.show(placement, activity) == true) {
                    result = true
                } else {
                    RewardedLog.i("Show attempt failed: not cached.")
                }
            }

            return result
        }

        // Showing runs on the main thread; other threads wait for its result
        return if (isMainThread) {
            show()
        } else {
            // Blocks the calling thread until show() has run on the main thread, and turns any
            // exception into false. Calls made on the main thread take the direct branch above and
            // do not block.
            Single.fromCallable { show() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(false)
                .blockingGet()
        }
    }

    @MainThread
    override fun isRewardedVideoCached(placement: String): Boolean {
        // True when either the ad or the promo is held, but only for an enabled placement.
        return (rewarded != null || lanviTec != null) && config.hasPlacement(placement)
    }

    @MainThread
    private fun scheduleCache() {
        // Each failed cycle asks retryTimeout for the next delay. The timer fires on the main
        // thread and calls startLoadCycle, which cancels this timer before its checks.
        val delay = retryTimeout.getNextTimeout()
        RewardedLog.v("Schedule cache in: $delay")
        cacheDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnComplete {
                startLoadCycle()
            }
            .subscribe()
    }

    @MainThread
    private fun cancelCache() {
        cacheDisposable?.dispose()
        cacheDisposable = null
    }

    @MainThread
    private fun createLanviTecIfAble() {
        // A new promo is created only when none is held and the manager has one loaded, and it
        // gets the current impression id.
        if (lanviTec == null && lanviTecRewardedManager.isLoaded(AdType.REWARDED)) {
            RewardedLog.i("LanviTec rewarded created.")
            lanviTec = lanviTecRewardedManager.createRewarded(impressionIdHolder.id)
        }
    }

    @MainThread
    override fun isRewardedAdCached(): Boolean = rewarded != null

    @MainThread
    override fun isRewardedPromoCached(): Boolean = lanviTec != null

    @MainThread
    private fun startLoadCycle() {
        RewardedLog.v("Load attempt")

        // The timer is cancelled even when a check below refuses the load. A refused attempt
        // therefore leaves no timer, and the next load must come from an event such as app state
        // 101.
        cancelCache()

        if (!toggle.isServerEnabled) {
            RewardedLog.i("Load attempt failed: disabled on server.")
            return
        }

        if (!toggle.isClientEnabled) {
            RewardedLog.i("Load attempt failed: disabled locally.")
            return
        }

        if (!applicationTracker.isInForeground) {
            RewardedLog.i("Load attempt failed: app in background.")
            return
        }

        if (!mediatorRewardedManager.isInitialized) {
            RewardedLog.i("Load attempt failed: mediator not initialized.")
            return
        }

        if (!connectionManager.isNetworkAvailable) {
            RewardedLog.i("Load attempt failed: no connection.")
            return
        }

        // Only a running cycle or a cached mediated ad blocks loading; a cached promo does not.
        if (isLoading) {
            RewardedLog.i("Load attempt failed: already loading.")
            return
        }

        if (rewarded != null) {
            RewardedLog.i("Load attempt failed: already loaded.")
            return
        }

        // Set before the thread hop below, so triggers that arrive during the hop see a running
        // cycle and return.
        setLoading(true)

        RewardedLog.i("Load cycle started: ${impressionIdHolder.id}")
        logger.logRequest(impressionIdHolder.id)

        controllerAttemptTracker.onLoadCycleStart(impressionIdHolder.id)

        // startLoadCycle can be entered off the main thread. The work is therefore moved to the
        // main thread.
        if (isMainThread) {
            createLanviTecIfAble()
            loadPreBid()
        } else {
            Completable.fromAction {
                createLanviTecIfAble()
                loadPreBid()
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    @MainThread
    private fun loadPreBid() {
        // If the cycle was interrupted before this stage ran, the chain stops here.
        if (!isLoading) return

        RewardedLog.v("Load PreBid block")

        controllerAttemptTracker.onAdProviderStart(AdProvider.PREBID)

        // Pre-bid is requested only when the mediator is ready; otherwise the stage is recorded as
        // failed and the mediator stage still runs.
        if (mediatorRewardedManager.isReady(AdType.REWARDED)) {

            loadDisposable = preBidManager.loadBid(impressionIdHolder.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it is BidManagerResult.Success) {
                            RewardedLog.i("PreBid finished with ${it.bid}")
                            onPreBidFinished(bid = it.bid)
                        } else if (it is BidManagerResult.Fail) {
                            RewardedLog.i("PreBid finished without bid: ${it.error}")
                            onPreBidFinished(issue = it.error)
                        }
                    },
                    {
                        RewardedLog.e("PreBid finished with exception", it)
                        onPreBidFinished(exception = it)
                    })
        } else {
            RewardedLog.i("Mediator disabled or not ready")
            onPreBidFinished(issue = "Mediator not initialized.")
        }
    }

    @MainThread
    private fun onPreBidFinished(bid: Bid? = null, issue: String? = null, exception: Throwable? = null) {
        // Records the outcome and then always moves on; a failed pre-bid passes a null bid, so the
        // mediator loads without one.
        controllerAttemptTracker.onAdProviderFinish(
            AdProvider.PREBID,
            bid?.network,
            bid?.toCpm(),
            issue,
            exception
        )
        loadMediator(bid)
    }

    @MainThread
    private fun loadMediator(bid: Bid?) {
        if (!isLoading) return

        RewardedLog.v("Load Mediator block with bid: $bid")

        if (mediatorRewardedManager.isReady(AdType.REWARDED)) {
            // Waits for the first active client activity; the mediator attempt is recorded as
            // started only once that activity is available.
            loadDisposable = activityTracker.asActiveClientActivityObservable()
                .firstOrError()
                .flatMap { activity ->
                    controllerAttemptTracker.onAdProviderStart(AdProvider.MEDIATOR)
                    mediatorRewardedManager.loadRewarded(activity, impressionIdHolder.id, bid)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        RewardedLog.i("Mediator finished with $it")
                        if (it is RewardedProviderResult.Success) {
                            // The setter subscribes to the new ad and emits true; the stored field
                            // is then passed on for tracking and the price floor.
                            rewarded = it.rewarded
                            onMediatorFinished(rewarded = rewarded)
                        } else if (it is RewardedProviderResult.Fail) {
                            onMediatorFinished(issue = it.error)
                        }
                    }, {
                        RewardedLog.e("Mediator finished with exception", it)
                        onMediatorFinished(exception = it)
                    })
        } else {
            // The start is recorded just before the failure, so the tracker still has a mediator
            // entry for this cycle.
            controllerAttemptTracker.onAdProviderStart(AdProvider.MEDIATOR)
            RewardedLog.i("Mediator disabled or not ready")
            onMediatorFinished(issue = "Mediator not initialized.")
        }
    }

    @MainThread
    private fun onMediatorFinished(
        rewarded: Rewarded? = null,
        issue: String? = null,
        exception: Throwable? = null
    ) {
        controllerAttemptTracker.onAdProviderFinish(
            AdProvider.MEDIATOR,
            rewarded?.impressionData?.network,
            rewarded?.impressionData?.let { it.toCpm() },
            issue,
            exception
        )
        // The mediated revenue becomes the post-bid price floor; for example, revenue 0.8 asks the
        // auction to beat 0.8. It is null when mediation produced no ad.
        loadPostBid(rewarded?.impressionData?.revenue)
    }

    @MainThread
    private fun loadPostBid(priceFloor: Double?) {
        if (!isLoading) return

        RewardedLog.v("Load PostBid block with priceFloor: $priceFloor")

        if (postBidManager.isReady()) {
            loadDisposable = activityTracker.asActiveClientActivityObservable()
                .firstOrError()
                .flatMap { activity ->
                    controllerAttemptTracker.onAdProviderStart(AdProvider.POSTBID)
                    // Stored before start() so that an interrupt can reach the auction while it
                    // runs.
                    val auction = postBidManager.load(activity, impressionIdHolder.id, priceFloor)
                    postBidAuction = auction
                    auction.start()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        RewardedLog.i("PostBid finished with $it")
                        if (it is AuctionResult.Success) {
                            // The auction winner replaces the ad held in rewarded, and the setter
                            // destroys the replaced ad.
                            rewarded = it.ad
                            onPostBidFinished(rewarded = rewarded)
                        } else if (it is AuctionResult.Fail) {
                            onPostBidFinished(issue = it.error)
                        }
                    }, {
                        RewardedLog.e("PostBid finished with exception", it)
                        onPostBidFinished(exception = it)
                    })
        } else {
            controllerAttemptTracker.onAdProviderStart(AdProvider.POSTBID)
            RewardedLog.i("PostBid disabled")
            onPostBidFinished(issue = "Provider disabled.")
        }
    }

    @MainThread
    private fun onPostBidFinished(
        rewarded: Rewarded? = null,
        issue: String? = null,
        exception: Throwable? = null
    ) {
        // Cleared first, so a later interrupt no longer touches a finished auction.
        postBidAuction = null

        controllerAttemptTracker.onAdProviderFinish(
            AdProvider.POSTBID,
            rewarded?.impressionData?.network,
            rewarded?.impressionData?.let { it.toCpm() },
            issue,
            exception
        )
        finishLoadCycle()
    }

    @MainThread
    private fun finishLoadCycle() {
        // Makes a second finish a no-op: once an interrupt has finished the cycle, a stage that
        // still arrives here records nothing.
        if (!isLoading) return

        RewardedLog.i("Load cycle finished: ${impressionIdHolder.id}")

        val controllerAttemptData: ControllerAttemptData? =
            controllerAttemptTracker.onLoadCycleFinish()

        if (controllerAttemptData == null) {
            RewardedLog.w("Can't log controller attempt: no data found")
        } else {
            logger.logControllerAttempt(controllerAttemptData)
        }

        // Clearing the flag also disposes the last stage's request.
        setLoading(false)

        val rewarded = this.rewarded
        // Success depends only on whether an ad is held at the end, whichever stage produced it.
        // The retry delay is reset on success; on failure a retry is scheduled.
        if (rewarded != null) {
            logger.logRequestSuccess(rewarded.impressionData)
            retryTimeout.reset()
        } else {
            logger.logRequestFailed(impressionIdHolder.id)
            scheduleCache()
        }
    }

    @MainThread
    private fun interruptLoadCycle(force: Boolean) {
        // Does nothing unless a cycle is running.
        if (!isLoading) {
            return
        }

        // A forced interrupt destroys the auction's winner instead of keeping it, then finishes
        // the cycle, which schedules a retry if no ad is held.
        if (force) {
            // Destroy the ad of the interrupted PostBid auction
            RewardedLog.i("Load cycle interrupted: ${impressionIdHolder.id}")
            (postBidAuction?.interrupt() as? AuctionResult.Success<Rewarded>)?.also {
                it.ad?.destroy()
            }
            postBidAuction = null
            finishLoadCycle()
        } else {
            // The auction is interrupted only when it already holds an ad or a mediated ad is
            // cached, so its winner can replace the mediated ad.
            if (postBidAuction?.hasLoadedAd() == true || rewarded != null) {
                RewardedLog.v("PostBid auction interrupted")
                (postBidAuction?.interrupt() as? AuctionResult.Success<Rewarded>)?.also {
                    rewarded = it.ad
                }
            }
            postBidAuction = null

            // The cycle ends only when an ad is now held; otherwise loading goes on and show()
            // falls back to the promo.
            if (rewarded != null) {
                RewardedLog.i("Load cycle interrupted: ${impressionIdHolder.id}")
                finishLoadCycle()
            }
        }
    }

    /**
     * The subscriber first receives whether an ad is currently held, and then each change.
     */
    override fun getAdLoadedObservable(): Observable<Boolean> {
        return adLoadedSubject
    }
}
