/*
 * Owns two BannerAdCycleController instances and alternates between them, so one can load the next
 * banner while the other is on screen. showBanner checks the toggles, banner height, placement and
 * an activity, then claims isShowing and, on the main thread, builds the container, starts the
 * timers and starts a load. startLoadCycle loads only the active cycle. A successful cycle flips
 * which cycle is active, each swap shows the other cycle, hides the rest and schedules a precache
 * load, and a failed cycle schedules a retry through adRetryTimeout. Connectivity, toggle,
 * mediator-init and app-state streams set up in init restart loading or hide, and hideBanner tears
 * down everything showBanner built.
 */
package com.lorrafen.ads.controller.banner.controller

import android.app.Activity
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.R
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.banner.BannerContainer
import com.lorrafen.ads.controller.banner.BannerContainerImpl
import com.lorrafen.ads.controller.banner.BannerControllerExt
import com.lorrafen.ads.controller.banner.BannerPosition
import com.lorrafen.ads.controller.banner.config.BannerConfig
import com.lorrafen.ads.controller.banner.di.BannerControllerDi
import com.lorrafen.ads.controller.banner.log.BannerLog
import com.lorrafen.ads.controller.banner.utils.RepeatableTimer
import com.lorrafen.ads.controller.banner.utils.Timer
import app.ads.utils.isMainThread
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

private const val FIRST_AD_CYCLE_SERIAL_NUMBER = 1
private const val SECOND_AD_CYCLE_SERIAL_NUMBER = 2

private const val BANNER_NEEDED_TAG = "[BannerNeeded]"

/**
 * Serves as the callback for both ad cycles, so loaded, ready, success and error events arrive
 * here without saying which cycle sent them.
 */
internal class BannerControllerImpl(di: BannerControllerDi) : BannerControllerExt, BannerAdCycleCallback {

    private val resources = di.resources
    private val applicationTracker = di.applicationTracker
    private val activityTracker = di.activityTracker
    private val sessionTracker = di.sessionTracker
    private val connectionManager = di.connectionManager
    private val preBidManager = di.preBidManager
    private val mediatorBannerManager = di.mediatorBannerManager
    private val postBidManager = di.postBidManager
    private val logger = di.logger
    private val adRetryTimeout = di.adRetryTimeout
    private val toggle = di.toggle
    private val initialConfig = di.initialConfig
    private val calendar = di.calendar


    /**
     * An equal config is ignored. A new one is passed to the toggle, the retry strategy,
     * TwoPennyController, both bid managers and each ad cycle.
     */
    override var config: BannerConfig = initialConfig
        set(value) {
            if (field == value) return
            field = value
            toggle.isServerEnabled = value.isEnabled
            adRetryTimeout.strategy = value.retryStrategy
            twoPennyController.config = value
            preBidManager.config = value.preBidConfig
            postBidManager.setConfig(value.postBidConfig)
            adCycles.forEach { (_, adCycle) -> adCycle.config = value }
        }

    /**
     * Subject that handles ad revenues obtained through banner lifecycle.
     */
    private val revenueSubject: PublishSubject<Double> = PublishSubject.create()

    /**
     * Observe revenues obtained through banner impressions.
     */
    override val revenueObservable: Observable<Double> = revenueSubject

    /**
     * Fed by onBannerLoaded for every banner a cycle stores, mediator and post-bid alike, so one
     * load cycle can emit twice.
     */
    private val loadedAdDataSubject: PublishSubject<ImpressionData> = PublishSubject.create()
    override val loadedAdData: Observable<ImpressionData> = loadedAdDataSubject

    /**
     * Status shows controller is in "show" state: could show or is showing.
     * This flag lasts from the call of [showBanner] until [hideBanner] including
     * internal process of load / hide.
     */
    private val isShowing = AtomicBoolean(false)


    /**
     * Created in showBannerInternal and destroyed in hideBanner; it is null while the banner is
     * hidden.
     */
    private var bannerContainer: BannerContainer? = null

    /**
     * Supplies the per-network show duration and the precache delay, and is told of every loaded
     * banner.
     */
    private val twoPennyController = TwoPennyController(
        initialConfig = initialConfig,
        sessionTracker = sessionTracker
    )

    /**
     * Keyed by serial numbers 1 and 2, which onSwapRequest and swapActiveAdCycle depend on. Both
     * cycles share the managers, logger, revenueSubject and this controller as callback.
     */
    private val adCycles: Map<Int, BannerAdCycleController> = mapOf(
        1 to BannerAdCycleController(
            calendar = calendar,
            initialConfig = config,
            serialNumber = 1,
            preBidManager = preBidManager,
            mediatorBannerManager = mediatorBannerManager,
            postBidManager = postBidManager,
            logger = logger,
            revenueSubject = revenueSubject,
            callback = this@BannerControllerImpl
        ),
        2 to BannerAdCycleController(
            calendar = calendar,
            initialConfig = config,
            serialNumber = 2,
            preBidManager = preBidManager,
            mediatorBannerManager = mediatorBannerManager,
            postBidManager = postBidManager,
            logger = logger,
            revenueSubject = revenueSubject,
            callback = this@BannerControllerImpl
        )
    )

    private var bannerNeededTimer: Timer? = null
    private var activityLifecycleDisposable: Disposable? = null

    /**
     * The cycle the next startLoadCycle loads; swapActiveAdCycle flips it after each successful
     * cycle.
     */
    private var activeAdCycleSerialNumber = 1
    /**
     * The cycle last shown by a swap. It is null before the first swap and after hideBanner, and
     * then the next swap shows the active cycle.
     */
    private var showingAdCycleSerialNumber: Int? = null

    /**
     * Its callback runs onSwapRequest.
     */
    private val swapTimerController = SwapTimerController {
        onSwapRequest()
    }
    /**
     * Its callback starts a load when a retry or precache delay ends; DelayedLoadTimerController
     * only calls it while the app is in foreground.
     */
    private val delayedLoadTimerController = DelayedLoadTimerController(applicationTracker) {
        startLoadCycle()
    }

    /**
     * These streams only call startLoadCycle or hideBanner, and both recheck all their conditions,
     * so a trigger at the wrong moment just returns.
     */
    init {
        //Network connection status.
        connectionManager.asConnectivityObservable()
            .skip(1) // Skipping initial value since we don't have started cycle at this point
            .filter { connected ->
                connected // we only care for connected network
            }
            .doOnNext {
                startLoadCycle()
            }
            .subscribe()

        //Enable / disable banner.
        toggle.stateObservable
            .skip(1) // skipping initial value since probably no enable call yet
            .filter { enabled ->
                !enabled
            }
            .doOnNext {
                hideBanner()
            }
            .subscribe()

        //Mediator initialization.
        mediatorBannerManager.initCompletable
            .doOnComplete {
                startLoadCycle()
            }
            .subscribe()

        //App in foreground (state 101).
        applicationTracker.asObservable(true)
            .doOnNext {
                if (it == 101) {
                    startLoadCycle()
                }
            }
            .subscribe()
    }

    /**
     * Takes the first cycle reporting a showing banner, checked in map order, 1 then 2.
     */
    override val currentlyShowingAdData: ImpressionData?
        get() = adCycles.values.mapNotNull { controller ->
            controller.currentlyShowingAdData
        }.firstOrNull()

    override fun enableBanner() {
        toggle.isClientEnabled = true
    }

    override fun disableBanner() {
        toggle.isClientEnabled = false
    }

    override fun isBannerEnabled(): Observable<Boolean> {
        return toggle.stateObservable
    }

    override fun showBanner(placement: String, position: BannerPosition, verticalOffsetPx: Int) {
        showBannerInternal(
            placement = placement,
            position = position,
            verticalOffsetPx = verticalOffsetPx
        )
    }

    override fun showBanner(placement: String, position: BannerPosition, container: FrameLayout?) {
        showBannerInternal(
            placement = placement,
            position = position,
            externalContainer = container
        )
    }

    /**
     * Each check logs and returns on failure. isShowing is claimed with getAndSet only after the
     * other checks pass, so a rejected call leaves showing possible later, and of two calls that
     * pass every check only the first sees false.
     */
    private fun showBannerInternal(
        placement: String,
        position: BannerPosition,
        externalContainer: FrameLayout? = null,
        verticalOffsetPx: Int = 0
    ) {
        BannerLog.v("Show attempt")

        // check if allowed
        if (!toggle.isServerEnabled) {
            BannerLog.i("Show attempt failed: disabled on server")
            return
        }
        if (!toggle.isClientEnabled) {
            BannerLog.i("Show attempt failed: disabled locally")
            return
        }

        // check height
        if (bannerHeight <= 0) {
            BannerLog.e("Show attempt failed: unsupported banner height")
            return
        }

        // check if placement enabled and start
        if (!config.hasPlacement(placement)) {
            BannerLog.i("Show attempt failed: placement $placement disabled.")
            return
        }

        // find an activity in one of the allowed lifecycle states
        val activity: Activity? = activityTracker.getActivityInState(100, 101, 102)
        if (activity == null) {
            BannerLog.w("Show attempt failed: no valid activity found")
            return
        }

        //starting the show process
        if (isShowing.getAndSet(true)) {
            BannerLog.w("Show attempt failed: already showing")
            return
        }

        // set placement
        for ((_, adCycle) in adCycles) {
            adCycle.placement = placement
        }

        // prepare common part of the routine
        val doShowBanner = {
            // create container
            val container = BannerContainerImpl(
                parentViewGroup = externalContainer
                    ?: activity.findViewById<FrameLayout>(android.R.id.content),
                bannerHeight = bannerHeight,
                verticalOffsetPx = verticalOffsetPx,
                position = position
            )
            bannerContainer = container

            // start observe activity lifecycle
            startObserveLifecycle(activity)

            // register container in managers
            mediatorBannerManager.register(container)
            postBidManager.register(container)

            // start swapping
            swapTimerController.resume()

            // start timeout for banner to be needed
            bannerNeededTimer = RepeatableTimer(
                tag = "[BannerNeeded]",
                intervalMillis = config.defaultTimeShowMillis,
                onTick = {
                    logger.logBannerNeeded(placement)
                }
            ).also { it.start() }

            // start loading process
            startLoadCycle()
        }

        // run on MainThread
        isMainThread().also {
            // Off the main thread the work is posted, so isShowing is already true before the
            // container exists.
            if (it) {
                doShowBanner()
            } else {
                Completable.fromAction {
                    doShowBanner()
                }.subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }
        }
    }


    @VisibleForTesting
    fun startLoadCycle() {
        BannerLog.i("Load attempt")

        // check enabled
        if (!toggle.isServerEnabled) {
            BannerLog.i("Load attempt failed: disabled on server")
            return
        }
        if (!toggle.isClientEnabled) {
            BannerLog.i("Load attempt failed: disabled locally")
            return
        }
        if (!isShowing.get()) {
            BannerLog.i("Load attempt failed: not showing")
            return
        }

        // check app in foreground
        if (!applicationTracker.isInForeground) {
            BannerLog.i("Load attempt failed: app in background")
            return
        }

        // check mediation sdk is initialized
        if (!mediatorBannerManager.isInitialized) {
            BannerLog.i("Load attempt failed: mediator not initialized")
            return
        }

        // check network available to avoid useless load FAILED ads
        if (!connectionManager.isNetworkAvailable) {
            BannerLog.i("Load attempt failed: no connection")
            return
        }

        // check there is no delayed load
        if (delayedLoadTimerController.isInProgress()) {
            BannerLog.i("Load attempt failed: delayed load in progress")
            return
        }

        // find ad cycle to load and start request
        val cycleToLoad = adCycles[activeAdCycleSerialNumber]
        if (cycleToLoad == null) {
            BannerLog.e("Load attempt failed: no ad cycle to load")
        } else {
            // start load
            cycleToLoad.startLoad()
        }
    }


    /**
     * Teardown stops the cycles, timers and managers first, and isShowing is cleared only at its
     * end.
     */
    override fun hideBanner() {
        BannerLog.v("Hide attempt")

        // only hide if showing
        if (!isShowing.get()) {
            BannerLog.d("Hide attempt failed: already hidden")
            return
        }

        // prepare common part of the routine
        val doHideBanner = {
            showingAdCycleSerialNumber = null

            // stop load process
            adCycles.forEach { (_, adCycle) ->
                adCycle.interrupt(force = true)
                // interrupt(force = true) already hides a cycle that was loading; this call covers
                // an idle cycle that still holds a banner.
                adCycle.hideBanner() // hides showing banner if any
            }
            delayedLoadTimerController.stop() // stop precache if any
            swapTimerController.stop() // stop swapping
            bannerNeededTimer?.stop() // stop needed timer
            bannerNeededTimer = null

            // unregister container from managers
            mediatorBannerManager.unregister()
            postBidManager.unregister()

            // stop observing container
            bannerContainer?.destroy()
            bannerContainer = null
            activityLifecycleDisposable?.dispose()
            activityLifecycleDisposable = null

            // destroy, end show state
            isShowing.set(false)
        }

        // run on MainThread
        isMainThread().also {
            if (it) {
                doHideBanner()
            } else {
                Completable.fromAction {
                    doHideBanner()
                }.subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }
        }
    }

    /**
     * Filters events to the activity the banner was attached to. 202 hides the banner and also
     * ends the stream through takeUntil, 200 pauses swapping and the banner-needed timer, 102
     * resumes both, and other states are ignored.
     */
    @VisibleForTesting
    fun startObserveLifecycle(activity: Activity) {
        activityLifecycleDisposable = activityTracker.asObservable()
            .filter { (_, tracked: Activity?) ->
                tracked == activity
            }.doOnNext { (state) ->
                when (state) {
                    202 -> {
                        hideBanner()
                    }
                    200 -> {
                        // stop showing banners
                        swapTimerController.pause()
                        bannerNeededTimer?.stop()
                    }
                    102 -> {
                        // start/continue showing banners
                        swapTimerController.resume()
                        bannerNeededTimer?.start()
                    }
                    else -> {
                    }
                }
            }.takeUntil { (state) ->
                state == 202
            }.subscribe()
    }

    /**
     * Read from resources on each access; showBannerInternal refuses to show when it is zero or
     * negative.
     */
    override val bannerHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.banner_height)

    override fun onBannerLoaded(impressionData: ImpressionData) {
        twoPennyController.onBannerLoaded()
        loadedAdDataSubject.onNext(impressionData)
    }

    /**
     * A cycle that becomes ready asks for a swap straight away instead of waiting for the swap
     * timer.
     */
    override fun onReadyToShow() {
        swapTimerController.tryImmediateSwap()
    }

    /**
     * Flipping the active cycle sends the next load to the other cycle and leaves the fresh banner
     * in place to be shown; the retry timeout is then reset.
     */
    override fun onAdCycleSuccess() {
        swapActiveAdCycle()
        adRetryTimeout.reset()
    }

    /**
     * Picks the first key that differs from the current one: with keys 1 and 2, active 1 becomes 2
     * and 2 becomes 1. If no other key exists, the value stays and an error is logged.
     */
    private fun swapActiveAdCycle() {
        // alter active ad cycle
        val newActiveAdCycle = adCycles.keys.firstOrNull { adCycleSerialNumber ->
            adCycleSerialNumber != activeAdCycleSerialNumber
        }

        val oldAdCycle: Int = activeAdCycleSerialNumber
        val newAdCycle: Int = newActiveAdCycle ?: run {
            BannerLog.e("Can't swap active ad cycles, no new ad cycle")
            activeAdCycleSerialNumber
        }

        activeAdCycleSerialNumber = newAdCycle

        if (newActiveAdCycle != null) {
            // log swap
            BannerLog.i("Swap active ad cycle: $oldAdCycle->$newAdCycle")
        }
    }

    /**
     * The active cycle is not flipped, so the same cycle retries after the timeout; if a delayed
     * load is already pending, DelayedLoadTimerController ignores this start.
     */
    override fun onAdCycleError() {
        // start retry process
        adRetryTimeout.getNextTimeout()
            .also { timeout ->
                BannerLog.i("Schedule cache in $timeout")
                delayedLoadTimerController.start(timeout)
            }
    }

    /**
     * Shows the cycle that is not currently showing: null goes to the active cycle, 1 to 2, 2 to
     * 1, and any other value to 1 with an error. Example: cycle 1 is showing and cycle 2 has just
     * loaded, so active is 1 again. Cycle 2 shows, cycle 1 is hidden and its banner destroyed, and
     * after the precache delay startLoadCycle loads cycle 1.
     */
    private fun onSwapRequest() {

        val doSwapRequest = {
            // 1. find ad cycle to show
            val adCycleSerialNumberToShow: Int = when (val currentSN = showingAdCycleSerialNumber) {
                null -> activeAdCycleSerialNumber
                1 -> 2
                2 -> 1
                else -> {
                    BannerLog.e("Unknown ad cycle serial number: $currentSN")
                    1
                }
            }
            // 2. find controller
            val adCycle: BannerAdCycleController? = adCycles[adCycleSerialNumberToShow]

            // 3. request show
            when {
                adCycle == null -> {
                    BannerLog.e("Swap failed: adCycle is null")
                }
                else -> {
                    BannerLog.d("Swapping to show [$adCycleSerialNumberToShow] cycle")
                    // A false result leaves the showing cycle, the timers and
                    // showingAdCycleSerialNumber unchanged.
                    if (adCycle.showBanner()) {
                        BannerLog.i("Swap success")
                        // swap success
                        showingAdCycleSerialNumber = adCycleSerialNumberToShow

                        // also start timer for further swap
                        val timeShowNetwork: AdNetwork? =
                            adCycle.banner?.impressionData?.network
                        // The show time depends on the network of the banner just shown, and the
                        // swap timer runs for that long.
                        val timeShowMillis =
                            twoPennyController.getTimeShowMillis(timeShowNetwork)
                        swapTimerController.onBannerShown(timeShowMillis)

                        // hide old banner
                        adCycles.forEach { (serialNumber, adCycle) ->
                            if (serialNumber != adCycleSerialNumberToShow) {
                                // Clears and destroys the other cycle's banner, so that cycle can
                                // accept startLoad again.
                                adCycle.hideBanner()
                            }
                        }

                        // also start precache of a new banner
                        twoPennyController.getPrecacheTimeoutMillis()
                            .also { timeout ->
                                BannerLog.i("Schedule pre cache load in $timeout")
                                // Ignored if a delayed load is already pending.
                                delayedLoadTimerController.start(timeout)
                            }
                    } else {
                        BannerLog.d("Swap skipped")
                    }
                }
            }
        }

        isMainThread().also {
            if (it) {
                doSwapRequest()
            } else {
                Completable.fromAction {
                    doSwapRequest()
                }.subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }
        }

    }

}
