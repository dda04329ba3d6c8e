/*
 * Runs one banner load cycle as a chain of three providers (pre-bid, then mediator, then post-bid)
 * and holds the resulting banner until the owning controller asks it to show or hide it. startLoad
 * sets isLoading and calls loadPreBid. Each provider's finish handler records the attempt in the
 * ControllerAttemptTracker and calls the next loader, and every loader returns early once
 * isLoading is false. The single loadDisposable holds the subscription of whichever stage is
 * running. Outcomes reach the owner through BannerAdCycleCallback, and revenue goes into the
 * shared revenueSubject when a stored banner's observable emits 1.
 */
package com.lorrafen.ads.controller.banner.controller

import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.analytics.utils.ImpressionIdHolder
import com.lorrafen.ads.analytics.utils.ImpressionIdHolderImpl
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.BidManager
import com.lorrafen.ads.bid.BidManagerResult
import com.lorrafen.ads.controller.analytics.attempt.ControllerAttemptTracker
import com.lorrafen.ads.controller.analytics.attempt.toCpm
import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.banner.analytics.BannerControllerLogger
import com.lorrafen.ads.controller.banner.config.BannerConfig
import com.lorrafen.ads.controller.banner.log.BannerLog
import com.lorrafen.ads.mediator.MediatorBannerManager
import com.lorrafen.ads.networks.mopub.mediator.banner.BannerMediatorParams
import com.lorrafen.ads.networks.mopub.mediator.banner.BannerProviderResult
import com.lorrafen.ads.postbid.auction.Auction
import com.lorrafen.ads.postbid.auction.AuctionResult
import com.lorrafen.ads.postbid.banner.BannerPostBidManager
import com.lorrafen.utils.CalendarProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

internal class BannerAdCycleController(
    calendar: CalendarProvider,
    initialConfig: BannerConfig,
    private val serialNumber: Int,
    private val preBidManager: BidManager,
    private val mediatorBannerManager: MediatorBannerManager,
    private val postBidManager: BannerPostBidManager,
    private val logger: BannerControllerLogger,
    private val revenueSubject: Subject<Double>,
    private val callback: BannerAdCycleCallback,
    private val impressionIdHolder: ImpressionIdHolder = ImpressionIdHolderImpl(BannerLog),
) : ShowingAdDataProvider {

    /**
     * Rebuilt on each read, so log lines carry the current impression id after updateId; serial
     * number 2 gives a prefix starting with "[2]".
     */
    private val tag: String
        get() = "[$serialNumber][${impressionIdHolder.id.id}]"

    private val controllerAttemptTracker: ControllerAttemptTracker =
        ControllerAttemptTracker(AdType.BANNER, calendar, BannerLog)

    /**
     * Each loader overwrites this with its own stage's subscription; clearing isLoading disposes
     * and nulls it.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Set in loadPostBid before the auction starts, so isReadyToShow can count an ad the auction
     * already holds and interrupt can stop it; cleared when post-bid finishes or is interrupted.
     */
    private var postBidAuction: Auction<Banner>? = null

    /**
     * Set by showBanner and consumed by the next startLoad, which then asks for a new impression
     * id; a cycle that failed without being shown keeps its id for the retry.
     */
    private var wasImpressed: Boolean = false

    var banner: Banner? = null
        /**
         * A non-null banner is refused while the current one is showing, so a late post-bid result
         * cannot replace a visible ad; null always passes, which is how hideBanner drops even a
         * showing banner. The previous banner is destroyed before the new one is stored.
         */
        private set(value) {
            if (value != null && isShowing) {
                BannerLog.v("$tag Already showing, set banner is skipped")
                return
            }
            field?.destroy()
            field = value

            // Report revenue once the banner emits state 1
            value
                ?.observable
                ?.doOnNext { state ->
                    if (state == 1) {
                        // Uses the captured value rather than the field, so the revenue belongs to
                        // the banner that emitted even if the field has changed since.
                        revenueSubject.onNext(value.impressionData.revenue)
                    }
                }
                ?.subscribe()
        }

    @Volatile
    private var isLoading: Boolean = false
        set(value) {
            field = value
            // Turning loading off disposes the running stage's subscription, so finishing or
            // interrupting a cycle also cancels whatever provider is still working.
            if (!value) {
                loadDisposable?.dispose()
                loadDisposable = null
            }
        }

    private val isShowing: Boolean
        get() = banner?.isShowing == true

    /**
     * True when loading is over or shouldWaitPostBid is false, something is available (a stored
     * banner or an ad the running auction already holds), and nothing is showing. Example:
     * mediator banner stored, post-bid still running: true if shouldWaitPostBid is false, but
     * false until finishLoadCycle if it is true.
     */
    private val isReadyToShow: Boolean
        get() = ((!isLoading || !config.shouldWaitPostBid) &&
                (banner != null || postBidAuction?.hasLoadedAd() == true) &&
                !isShowing)

    /**
     * A loaded but hidden banner gives null here, so only an on-screen ad is reported.
     */
    override val currentlyShowingAdData: ImpressionData?
        get() = banner?.takeIf { it.isShowing }?.impressionData

    var placement: String = ""

    /**
     * Replaced by the owner on config change and read live by isReadyToShow.
     */
    var config: BannerConfig = initialConfig

    /**
     * A cycle that still holds a banner, shown or not, cannot load again until hideBanner clears
     * it.
     */
    fun startLoad() {
        if (isLoading) {
            BannerLog.i("$tag Load attempt failed: already loading.")
            return
        } else if (banner?.isShowing == true) {
            BannerLog.i("$tag Load attempt failed: already showing")
            return
        } else if (banner != null) {
            BannerLog.i("$tag Load attempt failed: already loaded")
            return
        }
        // Set before any provider call because each stage checks it first and stops when it is
        // false.
        isLoading = true
        if (wasImpressed) {
            wasImpressed = false
            impressionIdHolder.updateId()
        }
        BannerLog.i("$tag Load cycle started ${impressionIdHolder.id}")
        logger.logRequest(impressionIdHolder.id)
        controllerAttemptTracker.onLoadCycleStart(impressionIdHolder.id)
        loadPreBid()
    }

    /**
     * Pre-Bid provider: loads a bid that is passed on to the mediator.
     */
    private fun loadPreBid() {
        // This check, repeated at the start of each stage, lets an interrupt between stages end
        // the chain.
        if (!isLoading) return

        BannerLog.i("$tag Load PreBid block")

        controllerAttemptTracker.onAdProviderStart(AdProvider.PREBID)

        // The bid is only consumed by the mediator, so it is not requested when the mediator is
        // not ready; the chain still moves on through onPreBidFinished.
        if (mediatorBannerManager.isReady(AdType.BANNER).not()) {
            BannerLog.i("$tag Mediator disabled or not ready")
            onPreBidFinished(null, issue = "Mediator not initialized.")
            return
        }

        // Results are moved to the main thread, so finish handlers and state changes run there.
        loadDisposable = preBidManager
            .loadBid(impressionIdHolder.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    when (result) {
                        is BidManagerResult.Success -> {
                            BannerLog.i("$tag PreBid finished with $result")
                            onPreBidFinished(result.bid)
                        }
                        is BidManagerResult.Fail -> {
                            BannerLog.i("$tag PreBid finished without bid")
                            onPreBidFinished(issue = result.error)
                        }
                    }
                },
                {
                    BannerLog.e("$tag PreBid finished with exception", it)
                    onPreBidFinished(exception = it)
                }
            )
    }

    /**
     * Success, fail and error all arrive here with at most one argument set, and loadMediator is
     * called in every case, with the bid or with null.
     */
    private fun onPreBidFinished(bid: Bid? = null, issue: String? = null, exception: Throwable? = null) {
        controllerAttemptTracker.onAdProviderFinish(
            provider = AdProvider.PREBID,
            network = bid?.network,
            cpm = bid?.toCpm(),
            issue = issue,
            exception = exception
        )
        loadMediator(bid)
    }

    /**
     * Loads the mediator banner, passing along the pre-bid if there is one.
     */
    private fun loadMediator(bid: Bid?) {
        if (!isLoading) return

        BannerLog.i("$tag Load Mediator block with bid $bid")

        controllerAttemptTracker.onAdProviderStart(AdProvider.MEDIATOR)

        if (!mediatorBannerManager.isReady(AdType.BANNER)) {
            BannerLog.i("$tag Mediator disabled or not ready")
            onMediatorFinished(null, issue = "Not initialized.")
            return
        }

        // A null bid is passed through, and the mediator then loads without a pre-bid.
        val params = BannerMediatorParams(bid, placement)

        loadDisposable = mediatorBannerManager.load(impressionIdHolder.id, params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    BannerLog.i("$tag Mediator finished with $result")
                    when (result) {
                        is BannerProviderResult.Loaded -> {
                            onMediatorFinished(result.banner)
                        }
                        is BannerProviderResult.Error -> {
                            onMediatorFinished(issue = result.error)
                        }
                    }
                },
                {
                    BannerLog.e("$tag Mediator finished with exception", it)
                    onMediatorFinished(exception = it)
                }
            )
    }

    /**
     * A mediator banner is stored and announced before post-bid starts, so the owner can show it
     * early when isReadyToShow allows. Its revenue becomes the post-bid price floor, and the floor
     * is null when there is no banner.
     */
    private fun onMediatorFinished(banner: Banner? = null, issue: String? = null, exception: Throwable? = null) {
        controllerAttemptTracker.onAdProviderFinish(AdProvider.MEDIATOR, banner?.impressionData?.network, banner?.impressionData?.toCpm(), issue, exception)
        banner?.let {
            this.banner = it
            callback.onBannerLoaded(it.impressionData)
        }
        if (isReadyToShow) {
            callback.onReadyToShow()
        }
        loadPostBid(priceFloor = banner?.impressionData?.revenue)
    }

    /**
     * Post-Bid provider, using the mediator banner revenue as price floor.
     */
    private fun loadPostBid(priceFloor: Double?) {
        if (!isLoading) return

        BannerLog.i("$tag Load PostBid block with priceFloor: $priceFloor")

        controllerAttemptTracker.onAdProviderStart(AdProvider.POSTBID)

        if (!postBidManager.isReady) {
            BannerLog.i("$tag PostBid disabled or not ready")
            onPostBidFinished(null, issue = "Provider not initialized.")
            return
        }

        // Stored before start so isReadyToShow and interrupt can reach the auction while it runs.
        val auction = postBidManager.load(impressionIdHolder.id, placement, priceFloor)
        postBidAuction = auction
        loadDisposable = auction.start()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    BannerLog.i("$tag PostBid finished with $result")
                    when (result) {
                        is AuctionResult.Success -> {
                            onPostBidFinished(result.ad)
                        }
                        is AuctionResult.Fail -> {
                            onPostBidFinished(issue = result.error)
                        }
                    }
                },
                {
                    BannerLog.e("$tag PostBid finished with exception", it)
                    onPostBidFinished(exception = it)
                }
            )
    }

    /**
     * The auction is cleared first so isReadyToShow stops counting it. A post-bid winner replaces
     * the mediator banner through the setter, which destroys the old banner unless it is showing.
     */
    private fun onPostBidFinished(banner: Banner? = null, issue: String? = null, exception: Throwable? = null) {
        this.postBidAuction = null

        controllerAttemptTracker.onAdProviderFinish(AdProvider.POSTBID, banner?.impressionData?.network, banner?.impressionData?.toCpm(), issue, exception)
        banner?.let {
            this.banner = it
            callback.onBannerLoaded(it.impressionData)
        }
        finishLoadCycle()
    }

    /**
     * The isLoading check stops a cycle already finished by interrupt from being reported twice.
     * isLoading is cleared before the callbacks run. The cycle counts as a success whenever a
     * banner is held at the end, whichever stage supplied it.
     */
    private fun finishLoadCycle() {
        if (!isLoading) return

        BannerLog.i("$tag Load cycle finished ${impressionIdHolder.id}")

        // A null attempt from the tracker only produces a warning.
        controllerAttemptTracker.onLoadCycleFinish()?.let {
            logger.logControllerAttempt(it)
        } ?: BannerLog.w("Can't log controller attempt: no data found")

        isLoading = false

        banner?.let {
            logger.logRequestSuccess(it.impressionData)
            callback.onReadyToShow()
            callback.onAdCycleSuccess()
        } ?: kotlin.run {
            logger.logRequestFailed(impressionIdHolder.id)
            callback.onAdCycleError()
        }
    }

    /**
     * The non-forced interrupt ends a running cycle before display, moving an auction-held ad into
     * banner if there is one. Returns what banner.show reports, or false if no banner is held.
     */
    fun showBanner(): Boolean {
        if (isReadyToShow.not()) {
            BannerLog.v("$tag Show skipped: either loading or already showing")
            return false
        }
        BannerLog.i("$tag Show")
        interrupt(false)
        wasImpressed = true
        return banner?.show() == true
    }

    /**
     * Assigning null goes through the setter, which destroys the banner whether it was shown or
     * only loaded.
     */
    fun hideBanner() {
        if (banner != null) {
            BannerLog.i("$tag Hide")
            banner = null
        } else {
            BannerLog.v("$tag Hide skipped, banner not showing")
        }
    }

    /**
     * Does nothing when not loading. Forced: stops the auction and destroys any ad it won,
     * finishes the cycle (success if a mediator banner is held, error otherwise), and only then
     * drops the banner. Non-forced: a post-bid winner replaces the banner, and the cycle finishes
     * only if a banner now exists; otherwise loading continues.
     */
    fun interrupt(force: Boolean) {
        if (!isLoading) return

        if (force) {
            BannerLog.i("$tag Load cycle interrupted")
            postBidAuction?.interrupt()?.let { result ->
                (result as? AuctionResult.Success<Banner>)?.ad?.destroy()
            }
            postBidAuction = null

            finishLoadCycle()
            hideBanner()
        } else {
            if (postBidAuction?.hasLoadedAd() == true || banner != null) {
                BannerLog.v("$tag PostBid auction interrupted")
                postBidAuction?.interrupt()?.let { result ->
                    (result as? AuctionResult.Success<Banner>)?.let { banner = it.ad }
                }
            }
            postBidAuction = null

            if (banner != null) {
                BannerLog.i("$tag Load cycle interrupted")
                finishLoadCycle()
            }
        }
    }
}
