/*
 * Runs the interstitial ad lifecycle: a load cycle passes through a prebid stage, a mediator stage
 * and a postbid stage in turn, and each stage hands its result to the next as a bid or a revenue
 * price floor. The shared fields interstitial, isLoading, loadCycleState, loadDisposable and
 * postBidAuction carry the cycle's state. Every stage first checks isLoading, so once a cycle is
 * finished or interrupted its pending steps stop. Cycles are started by the init subscriptions, by
 * the held ad's states and by retry timers. showInterstitial checks its gates, then shows on the
 * main thread and reports failures as logged messages.
 */
package com.lorrafen.ads.controller.interstitial

import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdStats
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.analytics.utils.ImpressionIdHolder
import com.lorrafen.ads.asActiveClientActivityObservable
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.BidManager
import com.lorrafen.ads.bid.BidManagerResult
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptTracker
import com.lorrafen.ads.controller.analytics.attempt.toCpm
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialControllerLogger
import com.lorrafen.ads.controller.interstitial.config.InterstitialConfig
import com.lorrafen.ads.controller.interstitial.di.InterstitialControllerDi
import com.lorrafen.ads.controller.interstitial.log.InterstitialLog
import com.lorrafen.ads.controller.utils.AdControllerToggle
import com.lorrafen.ads.controller.utils.AdRetryTimeout
import com.lorrafen.ads.mediator.MediatorInterstitialManager
import com.lorrafen.ads.networks.mopub.mediator.interstitial.InterstitialProviderResult
import com.lorrafen.ads.postbid.auction.Auction
import com.lorrafen.ads.postbid.auction.AuctionResult
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidManager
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
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

internal class InterstitialControllerImpl(
    di: InterstitialControllerDi
) : InterstitialControllerExt {

    /**
     * Holds a server flag and a client flag; loading and showing both need the two to be true.
     */
    private val toggle: AdControllerToggle = di.toggle
    private val impressionIdHolder: ImpressionIdHolder = di.impressionIdHolder

    /**
     * Supplies the delay for scheduleCache after a failed cycle, and is reset after a successful
     * one; the config setter replaces its strategy.
     */
    private val retryTimeout: AdRetryTimeout = di.retryTimeout

    private val preBidManager: BidManager = di.preBidManager
    private val mediatorInterstitialManager: MediatorInterstitialManager =
        di.mediatorInterstitialManager
    private val postBidManager: InterstitialPostBidManager = di.postBidManager

    private val logger: InterstitialControllerLogger = di.logger
    private val calendar: CalendarProvider = di.calendar
    private val adStats: AdStats = di.adStats
    private val callback: InterstitialCallbackController = di.callback
    private val connectionManager: ConnectionManager = di.connectionManager
    private val applicationTracker: ApplicationTracker = di.applicationTracker
    private val activityTracker: ActivityTracker = di.activityTracker

    /**
     * The equality check means an unchanged config is not pushed again; a changed one is copied
     * into the toggle, the retry timeout and both bid managers.
     */
    override var config: InterstitialConfig = di.initialConfig
        set(value) {
            if (field == value) {
                return
            }

            InterstitialLog.i("New config received: $value")

            field = value

            toggle.isServerEnabled = value.isEnabled
            retryTimeout.strategy = value.retryStrategy
            preBidManager.config = value.preBidConfig
            postBidManager.config = value.postBidConfig
        }

    /**
     * Emits the held ad's revenue each time that ad reports state 3.
     */
    private val revenueSubject: PublishSubject<Double> = PublishSubject.create<Double>()
    override val revenueObservable: Observable<Double> = revenueSubject
    /**
     * Null both when no ad is held and when the held ad is not showing.
     */
    override val currentlyShowingAdData: ImpressionData?
        get() = interstitial?.takeIf { it.isShowing }?.impressionData

    /**
     * The single ad held by the controller; it is replaced only through setInterstitial, which
     * destroys the previous one.
     */
    private var interstitial: Interstitial? = null
    /**
     * Volatile because startLoadCycle can run off the main thread, for example from the retry
     * timer in scheduleCache.
     */
    @Volatile
    private var isLoading = false
    @Volatile
    private var loadCycleState: String = "idle"

    /**
     * Pending retry timer; any call to startLoadCycle cancels it first.
     */
    private var cacheDisposable: Disposable? = null
    /**
     * The running stage's subscription; each stage overwrites it, and setLoading(false) disposes
     * it.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Set inside the postbid flatMap and cleared when postbid finishes or is interrupted, so
     * interruptLoadCycle can take the auction's loaded ad.
     */
    private var postBidAuction: Auction<Interstitial>? = null

    /**
     * Records the cycle start and each provider's start and finish, and returns the collected data
     * at cycle end.
     */
    private val controllerAttemptTracker =
        ControllerAttemptTracker(AdType.INTERSTITIAL, calendar, InterstitialLog)

    /**
     * Four sources start load cycles; repeated triggers do no harm because startLoadCycle returns
     * early while loading or while an ad is held.
     */
    init {
        toggle.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { enabled ->
                if (enabled) {
                    startLoadCycle()
                } else {
                    // Disabling force-interrupts the cycle; the held ad is destroyed only when it
                    // exists and is not showing, so an ad on screen stays.
                    interruptLoadCycle(true)
                    if (interstitial?.isShowing == false) {
                        setInterstitial(null)
                    }
                }
            }.subscribe()

        // State 101 starts a cycle; state 100 only cancels a pending retry timer and leaves a
        // running cycle alone.
        applicationTracker.asObservable(true).doOnNext { state ->
            if (state == 101) {
                startLoadCycle()
            } else if (state == 100) {
                cancelCache()
            }
        }.subscribe()

        // The first emitted value is skipped and only true values pass, so only regaining
        // connectivity starts a cycle.
        connectionManager.asConnectivityObservable()
            .skip(1)
            .filter { it }
            .doOnNext { startLoadCycle() }
            .subscribe()

        // Needed because startLoadCycle refuses to load until the mediator reports itself
        // initialized.
        mediatorInterstitialManager.initCompletable.doOnComplete {
            startLoadCycle()
        }.subscribe()
    }

    /**
     * Setter for interstitial instance.
     * Handles interstitial state changing
     */
    private fun setInterstitial(value: Interstitial?) {
        interstitial?.destroy()
        interstitial = value

        if (value == null) {
            return
        }

        // One subscription per ad maps its states onto the controller's callback.
        value.observable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { interstitialState ->
                when (interstitialState) {
                    3 -> {
                        revenueSubject.onNext(value.impressionData.revenue)
                        callback.setState(interstitialState)
                    }

                    // States 1, 4 and 6 drop and destroy the ad before forwarding, so the
                    // startLoadCycle that follows finds no held ad and can load a new one.
                    1,
                    4,
                    6 -> {
                        setInterstitial(null)
                        callback.setState(interstitialState)
                        startLoadCycle()
                    }

                    // State 7 is forwarded only while the controller holds no ad, for example
                    // after an earlier state has cleared it.
                    7 -> {
                        if (interstitial == null) {
                            callback.setState(interstitialState)
                        }
                    }

                    else -> callback.setState(interstitialState)
                }
            }.subscribe()
    }

    /**
     * Setter for loading state.
     * Disposes the running load block when loading stops.
     */
    private fun setLoading(value: Boolean) {
        // Stopping disposes the running stage before the flag clears, so no stage callback can
        // continue the cycle.
        if (!value) {
            loadDisposable?.dispose()
            loadDisposable = null
        }
        isLoading = value
    }

    override fun enableInterstitial() {
        toggle.isClientEnabled = true
    }

    override fun disableInterstitial() {
        toggle.isClientEnabled = false
    }

    override fun isInterstitialEnabled(): Observable<Boolean> = toggle.stateObservable

    override fun asInterstitialObservable(): Observable<Int> = callback.observable

    /**
     * Gates run in order: server flag, client flag, network, interstitial delay, rewarded delay;
     * any failure returns false at once.
     */
    override fun showInterstitial(placement: String): Boolean {
        InterstitialLog.i("Show attempt")

        if (!toggle.isServerEnabled) {
            InterstitialLog.i("Show attempt failed: disabled on server.")
            return false
        }
        if (!toggle.isClientEnabled) {
            InterstitialLog.i("Show attempt failed: disabled locally.")
            return false
        }
        // With showWithoutConnection set, a show can go ahead offline.
        if (!config.showWithoutConnection && !connectionManager.isNetworkAvailable) {
            InterstitialLog.i("Show attempt failed: network is not available")
            return false
        }
        // Example: with delay 30000, last close at 1000 and now at 20000, 19000 < 30000 so the
        // show is limited; the values share nowTimestamp's units.
        if (calendar.nowTimestamp() - adStats.lastInterstitialCloseTime < config.delay) {
            InterstitialLog.i("Show attempt failed: limited by interstitial.")
            logger.logLimited(placement, "inter_time", config.delay)
            return false
        }
        if (calendar.nowTimestamp() - adStats.lastRewardedCloseTime < config.rewardedDelay) {
            InterstitialLog.i("Show attempt failed: limited by rewarded.")
            logger.logLimited(placement, "rewarded_time", config.rewardedDelay)
            return false
        }

        // Only shows that pass the gates above are logged as needed; from here on, every failure
        // also goes to logNeededFailed.
        logger.logNeeded(placement)

        val message = if (!applicationTracker.isInForeground) {
            InterstitialLog.i("Show attempt failed: app in background.")
            "background"
        } else if (!config.hasPlacement(placement)) {
            InterstitialLog.i("Show attempt failed: placement $placement disabled.")
            "placement_disabled"
        } else if (interstitial?.isShowing == true) {
            InterstitialLog.w("Show attempt failed: already showing.")
            "showing"
        } else if (isMainThread) {
            // With shouldWaitPostBid, a show is refused while loading; the message is
            // "wait_postbid" when a mediator ad is already held, otherwise the current stage.
            if (isLoading && config.shouldWaitPostBid) {
                InterstitialLog.i("Show attempt failed: load in progress")
                if (interstitial != null) {
                    "wait_postbid"
                } else {
                    loadCycleState
                }
            } else {
                // A non-forced interrupt takes any ad the postbid auction has loaded and ends the
                // cycle if an ad is held, so the show below uses the best ad available.
                interruptLoadCycle(false)
                if (interstitial?.show(placement) == true) {
                    // The next load cycle runs under a fresh impression id.
                    impressionIdHolder.updateId()
                    "success"
                } else {
                    InterstitialLog.i("Show attempt failed: not cached.")
                    // "no_fill" means the last cycle ended with no ad; any other state is a stage
                    // name or a refusal reason such as "no_connection".
                    if (loadCycleState == "idle") {
                        "no_fill"
                    } else {
                        loadCycleState
                    }
                }
            }
        } else {
            // Off the main thread, the same logic runs on the main thread while the caller blocks
            // for the answer; any exception becomes "no_fill".
            Single
                .fromCallable {
                    if (isLoading && config.shouldWaitPostBid) {
                        InterstitialLog.i("Show attempt failed: load in progress")
                        if (interstitial != null) {
                            "wait_postbid"
                        } else {
                            loadCycleState
                        }
                    } else {
                        interruptLoadCycle(false)
                        if (interstitial?.show(placement) == true) {
                            impressionIdHolder.updateId()
                            "success"
                        } else {
                            InterstitialLog.i("Show attempt failed: not cached.")
                            if (loadCycleState == "idle") {
                                "no_fill"
                            } else {
                                loadCycleState
                            }
                        }
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem("no_fill")
                .blockingGet()
        }

        // Only "success" counts as shown; every other message is logged with the placement.
        return if (message == "success") {
            true
        } else {
            logger.logNeededFailed(placement, message)
            false
        }
    }

    /**
     * Does not check isShowing or the toggles, so it stays true while the held ad is on screen.
     */
    override fun isInterstitialCached(placement: String): Boolean =
        interstitial != null && config.hasPlacement(placement)

    /**
     * The show's checks of the toggles, the delays and the placement, with an ad held that is not
     * showing.
     */
    override fun isInterstitialReady(placement: String): Boolean =
        toggle.isServerEnabled && toggle.isClientEnabled &&
            calendar.nowTimestamp() - adStats.lastInterstitialCloseTime >= config.delay &&
            calendar.nowTimestamp() - adStats.lastRewardedCloseTime >= config.rewardedDelay &&
            interstitial?.isShowing == false && config.hasPlacement(placement)

    override fun updateInterDelay() {
        adStats.updateInterDelay()
    }

    /**
     * Schedules next caching with delay
     */
    private fun scheduleCache() {
        val nextTimeout = retryTimeout.getNextTimeout()

        InterstitialLog.v("Schedule cache in: $nextTimeout")
        // When the timer fires, startLoadCycle runs and disposes this timer first.
        cacheDisposable = Completable.timer(nextTimeout, TimeUnit.MILLISECONDS)
            .doOnComplete { startLoadCycle() }
            .subscribe()
    }

    /**
     * Cancels scheduled caching
     */
    private fun cancelCache() {
        cacheDisposable?.dispose()
        cacheDisposable = null
    }

    /**
     * Starts ad load cycle.
     */
    @Synchronized
    private fun startLoadCycle() {
        InterstitialLog.v("Load attempt")

        // An explicit start supersedes a pending retry, so two timers never run at once.
        cancelCache()

        // Server and client refusals leave loadCycleState unchanged; only the background, mediator
        // and connection refusals record a reason.
        if (!toggle.isServerEnabled) {
            InterstitialLog.i("Load attempt failed: disabled on server.")
            return
        }

        if (!toggle.isClientEnabled) {
            InterstitialLog.i("Load attempt failed: disabled locally.")
            return
        }

        if (!applicationTracker.isInForeground) {
            InterstitialLog.i("Load attempt failed: app in background.")
            loadCycleState = "background"
            return
        }

        if (!mediatorInterstitialManager.isInitialized) {
            InterstitialLog.i("Load attempt failed: mediator not initialized.")
            loadCycleState = "mediator_not_initialized"
            return
        }

        if (!connectionManager.isNetworkAvailable) {
            InterstitialLog.i("Load attempt failed: no connection.")
            loadCycleState = "no_connection"
            return
        }

        // Ignores duplicate triggers while a cycle runs, and also when an ad is already held,
        // without changing loadCycleState.
        if (isLoading) {
            InterstitialLog.i("Load attempt failed: already loading.")
            return
        }

        if (interstitial != null) {
            InterstitialLog.i("Load attempt failed: already loaded.")
            return
        }

        // Set before the first stage runs, so that stage's isLoading check passes.
        setLoading(true)

        InterstitialLog.i("Load cycle started: ${impressionIdHolder.id}")

        logger.logRequest(impressionIdHolder.id)
        controllerAttemptTracker.onLoadCycleStart(impressionIdHolder.id)

        // The stages run on the main thread; from another thread the start is posted there and
        // runs after this synchronized method returns.
        if (isMainThread) {
            loadPreBid()
        } else {
            Completable.fromAction { loadPreBid() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * The posted start may run after the cycle was finished or interrupted; in that case it stops
     * here.
     */
    private fun loadPreBid() {
        if (!isLoading) {
            return
        }
        loadCycleState = "loading_prebid"
        InterstitialLog.v("Load PreBid block")

        controllerAttemptTracker.onAdProviderStart(AdProvider.PREBID)

        // When the mediator is not ready, prebid is skipped with an issue and the cycle moves on
        // to the mediator stage with no bid.
        if (mediatorInterstitialManager.isReady(AdType.INTERSTITIAL)) {
            loadDisposable = preBidManager.loadBid(impressionIdHolder.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bidResult ->
                    if (bidResult is BidManagerResult.Success) {
                        InterstitialLog.i("PreBid finished with $bidResult")
                        onPreBidFinished(bidResult.bid)
                    } else if (bidResult is BidManagerResult.Fail) {
                        InterstitialLog.i("PreBid finished without bid: ${bidResult.error}")
                        onPreBidFinished(issue = bidResult.error)
                    }
                }, {
                    InterstitialLog.e("PreBid finished with exception", it)
                    onPreBidFinished(exception = it)
                })
        } else {
            val message = "Mediator disabled or not ready"
            InterstitialLog.i(message)
            onPreBidFinished(issue = message)
        }
    }

    /**
     * Closes the prebid record, then passes the bid, or null after a failure, to the mediator
     * stage.
     */
    private fun onPreBidFinished(
        bid: Bid? = null,
        issue: String? = null,
        exception: Throwable? = null
    ) {
        controllerAttemptTracker.onAdProviderFinish(
            provider = AdProvider.PREBID,
            network = bid?.network,
            cpm = bid?.toCpm(),
            issue = issue,
            exception = exception
        )
        loadMediator(bid)
    }

    private fun loadMediator(bid: Bid?) {
        if (!isLoading) {
            return
        }
        loadCycleState = "loading_mediator"
        InterstitialLog.v("Load Mediator block with bid: $bid")

        if (mediatorInterstitialManager.isReady(AdType.INTERSTITIAL)) {
            // Waits for the first active client activity; the mediator's start is recorded only
            // once an activity is available.
            loadDisposable = activityTracker.asActiveClientActivityObservable()
                .firstOrError()
                .flatMap { activity ->
                    controllerAttemptTracker.onAdProviderStart(AdProvider.MEDIATOR)
                    mediatorInterstitialManager.loadInterstitial(activity, impressionIdHolder.id, bid)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    InterstitialLog.i("Mediator finished with $result")
                    if (result is InterstitialProviderResult.Success) {
                        // The ad is held before postbid starts, so a show during postbid can use
                        // it or report "wait_postbid".
                        setInterstitial(result.interstitial)
                        onMediatorFinished(interstitial = result.interstitial)
                    } else if (result is InterstitialProviderResult.Fail) {
                        onMediatorFinished(issue = result.error)
                    }
                }, {
                    InterstitialLog.e("Mediator finished with exception", it)
                    onMediatorFinished(exception = it)
                })
        } else {
            controllerAttemptTracker.onAdProviderStart(AdProvider.MEDIATOR)
            val message = "Mediator disabled or not ready"
            InterstitialLog.i(message)
            onMediatorFinished(issue = message)
        }
    }

    private fun onMediatorFinished(
        interstitial: Interstitial? = null,
        issue: String? = null,
        exception: Throwable? = null
    ) {
        controllerAttemptTracker.onAdProviderFinish(
            provider = AdProvider.MEDIATOR,
            network = interstitial?.impressionData?.network,
            cpm = interstitial?.impressionData?.toCpm(),
            issue = issue,
            exception = exception
        )

        // The mediator ad's revenue becomes the postbid price floor, for example 0.8 gives a floor
        // of 0.8; it is null when the mediator stage failed.
        loadPostBid(interstitial?.impressionData?.revenue)
    }

    private fun loadPostBid(priceFloor: Double?) {
        if (!isLoading) {
            return
        }
        loadCycleState = "loading_postbid"
        InterstitialLog.v("Load PostBid block with priceFloor: $priceFloor")

        if (postBidManager.isReady()) {
            loadDisposable = activityTracker.asActiveClientActivityObservable()
                .firstOrError()
                .flatMap { activity ->
                    controllerAttemptTracker.onAdProviderStart(AdProvider.POSTBID)
                    // The auction is stored before it starts so that interruptLoadCycle can reach
                    // it while it runs.
                    val auction = postBidManager.load(activity, impressionIdHolder.id, priceFloor)
                    postBidAuction = auction
                    auction.start()
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    InterstitialLog.i("PostBid finished with: $result")
                    if (result is AuctionResult.Success) {
                        // A winning postbid ad replaces the mediator ad, and setInterstitial
                        // destroys the one it replaces.
                        setInterstitial(result.ad)
                        onPostBidFinished(interstitial = result.ad)
                    } else if (result is AuctionResult.Fail) {
                        onPostBidFinished(issue = result.error)
                    }
                }, {
                    InterstitialLog.e("PostBid finished with exception", it)
                    onPostBidFinished(exception = it)
                })
        } else {
            InterstitialLog.i("PostBid disabled")
            controllerAttemptTracker.onAdProviderStart(AdProvider.POSTBID)
            onPostBidFinished(issue = "Provider disabled.")
        }
    }

    private fun onPostBidFinished(
        interstitial: Interstitial? = null,
        issue: String? = null,
        exception: Throwable? = null
    ) {
        postBidAuction = null

        controllerAttemptTracker.onAdProviderFinish(
            provider = AdProvider.POSTBID,
            network = interstitial?.impressionData?.network,
            cpm = interstitial?.impressionData?.toCpm(),
            issue = issue,
            exception = exception
        )

        finishLoadCycle()
    }

    /**
     * The isLoading guard makes a second call a no-op, because both onPostBidFinished and
     * interruptLoadCycle reach this method.
     */
    private fun finishLoadCycle() {
        if (!isLoading) {
            return
        }

        loadCycleState = "idle"

        InterstitialLog.i("Load cycle finished: ${impressionIdHolder.id}")

        // Returns null when the tracker has no data for this cycle; the cycle still finishes.
        val data = controllerAttemptTracker.onLoadCycleFinish()
        if (data == null) {
            InterstitialLog.w("Can't log controller attempt: no data found")
        } else {
            logger.logControllerAttempt(data)
        }

        // Disposes the running stage too, so after an interrupt no later stage callback can
        // continue.
        setLoading(false)

        // The local copy allows a smart cast on the mutable field.
        val interstitial = interstitial
        if (interstitial != null) {
            logger.logRequestSuccess(interstitial.impressionData)
            // Success resets the retry backoff. Failure schedules the next attempt after
            // retryTimeout.getNextTimeout() milliseconds.
            retryTimeout.reset()
        } else {
            logger.logRequestFailed(impressionIdHolder.id)
            scheduleCache()
        }
    }

    private fun interruptLoadCycle(force: Boolean) {
        if (!isLoading) {
            return
        }

        // Forced: an ad the auction returns on interrupt is destroyed instead of kept, and the
        // cycle ends even when no ad is held.
        if (force) {
            InterstitialLog.i("Load cycle interrupted: ${impressionIdHolder.id}")
            (postBidAuction?.interrupt() as? AuctionResult.Success)?.ad?.destroy()

            postBidAuction = null

            finishLoadCycle()
        } else {
            // Not forced: the auction is interrupted only if it has an ad or one is already held,
            // and its ad replaces the held one.
            if (postBidAuction?.hasLoadedAd() == true || interstitial != null) {
                InterstitialLog.v("PostBid auction interrupted")
                (postBidAuction?.interrupt() as? AuctionResult.Success)?.ad?.let {
                    setInterstitial(it)
                }
            }
            postBidAuction = null

            // The cycle ends only when an ad is held; otherwise the current stage keeps running.
            if (interstitial != null) {
                InterstitialLog.i("Load cycle interrupted: ${impressionIdHolder.id}")
                finishLoadCycle()
            }
        }
    }
}
