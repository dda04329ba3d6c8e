/*
 * Runs a post-bid banner load cycle through a BannerAdUnitLoader and holds at most one resulting
 * BannerAd to show. load() refuses to open a second cycle while one is running. It opens the cycle
 * (loading flag, stats, attempt tracking, a LoadCycleData event) and gives a PostBidLoadTask the
 * scaled price floor. failLoad() and cancelLoad() close the cycle through finishLoadCycle(), which
 * records the attempt, clears loading and reports the kept banner's revenue, or no floor, to the
 * PriceFloorListener. The held banner is assigned only in setBanner(), which destroys the previous
 * banner and will not replace one that is showing.
 */
package ads.banner

import ads.banner.log.BannerLog
import ads.bannerad.BannerAd
import ads.clock.AppSessionClock
import ads.config.AdRequest
import ads.error.AdLoadError
import ads.impression.AdImpression
import ads.postbid.PostBidConfig
import ads.postbid.PostBidState
import ads.pricefloor.PriceFloor
import ads.result.LoadResult
import ads.rx.ConsumerAdapter
import ads.scope.AdsScope
import ads.state.LoadCycleData
import ads.state.LoadStateData
import ads.stats.BannerStatsTracker
import ads.storage.AppStateStorage
import ads.unit.AdUnitState
import app.ads.attempt.AttemptTracker
import app.ads.banner.BannerAdUnitLoader
import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdProvider
import java.util.logging.Level
import qv.d_2
import sw.r2_2
import sw.x1_2
import vw.n1_2

/**
 * adRequest can be swapped through setAdRequest() and is read again at each load() for the
 * price-floor multiplier.
 */
internal class PostBidBannerController(
    private var adRequest: AdRequest,
    sessionClock: AppSessionClock,
    private val instanceId: Int,
    private val provider: BannerAdUnitLoader,
    private val statsTracker: BannerStatsTracker,
    private val settings: n1_2,
    private val priceFloorListener: PriceFloorListener,
    private val adUnit: AdUnitState,
    private val userStats: AppStateStorage,
    private val bannerSettings: PostBidConfig
) : BannerController {
    /**
     * The controller owns this banner's lifetime: every replacement goes through setBanner(),
     * which destroys the old one first.
     */
    private var banner: BannerAd? = null

    /**
     * Volatile, so a write on one thread is seen by reads on other threads; it is true from the
     * start of load() until finishLoadCycle().
     */
    @Volatile
    private var loading = false
    private var loadJob: r2_2? = null

    /**
     * Set by show() and consumed by the next load(), which then calls adUnit.reset() before
     * clearing the unit's result.
     */
    private var showRequested = false

    /**
     * Gathers one attempt per cycle: beginCycle() and startProvider() in load(), finishProvider()
     * in failLoad(), and buildCycle() in finishLoadCycle().
     */
    private val impressionTracker = AttemptTracker(
        AdLoadType.BANNER,
        sessionClock,
        BannerLog.instance
    )

    /**
     * The base floor that load() scales by the request's multiplier; null, or a multiplier of 0.0,
     * means the task gets no floor.
     */
    private var priceFloor: PriceFloor? = PriceFloor(0.0)
    private var tag: String = ""

    /**
     * Its result is cleared at each load(), and the state is passed to statsTracker.onLoaded()
     * when a cycle ends holding a banner.
     */
    private val postBidState = PostBidState()

    /**
     * LoadCycleData is passed to eventBus.b at cycle start with the placement and at cycle end
     * without it.
     */
    private val eventBus = d_2<LoadStateData>()
    override val events = eventBus

    private val placement: AdProvider = AdProvider.PRECACHE_POSTBID

    override val isPrecacheEnabled: Boolean = false

    /**
     * Outside a cycle this does nothing. With fail true, any banner returned by provider.stop() is
     * destroyed, the cycle closes as an error, and hide() drops the held banner. With fail false,
     * the stopped auction's banner is kept, and the cycle closes only if a banner is then held;
     * otherwise loading stays true.
     */
    override fun cancelLoad(fail: Boolean) {
        if (!loading) {
            return
        }

        val log = BannerLog.instance
        if (fail) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "${logPrefix()} Load cycle interrupted")
            }
            val result = provider.stop(fail)
            (result as? LoadResult.Success<*>)?.let { success ->
                (success.value as BannerAd?)?.destroy()
            }

            finishLoadCycle(true)
            hide()
        } else {
            if (provider.isActive() || banner != null) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "${logPrefix()} PostBid auction interrupted")
                }
                val result = provider.stop(fail)
                (result as? LoadResult.Success<*>)?.let { success ->
                    setBanner(success.value as BannerAd?)
                }
            }

            // Passing true here still reports the loaded impression to statsTracker, but the
            // listener gets no revenue update.
            if (banner != null) {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "${logPrefix()} Load cycle interrupted")
                }
                finishLoadCycle(true)
            }
        }
    }

    /**
     * Returns an impression only while the banner is showing; a loaded banner that is not showing
     * yields null.
     */
    override fun getAd(): AdImpression? =
        banner?.takeIf {
            it.isShowing
        }?.getImpression()

    override fun hide() {
        if (banner != null) {
            val log = BannerLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "${logPrefix()} Hide")
            }
            setBanner(null)
        }
    }

    /**
     * True between cycles when a banner is held or the provider is still active, and nothing is
     * showing. With only an active provider, show() still returns false because there is no
     * banner.
     */
    override fun canShow(): Boolean = !loading &&
        (banner != null || provider.isActive()) &&
        banner?.isShowing != true

    override fun setAdRequest(adRequest: AdRequest) {
        this.adRequest = adRequest
    }

    override fun getBanner(): BannerAd? = banner

    /**
     * Returns false and leaves state untouched while loading, showing or holding a banner.
     * Otherwise it returns true even when the provider is not ready; in that case failLoad() has
     * already finished the cycle by the time it returns.
     */
    override fun load(): Boolean {
        val log = BannerLog.instance
        if (loading) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "${logPrefix()} Load attempt failed: already loading.")
            }
            return false
        }

        if (banner?.isShowing == true) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "${logPrefix()} Load attempt failed: already showing")
            }
            return false
        }

        if (banner != null) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "${logPrefix()} Load attempt failed: already loaded")
            }
            return false
        }

        loading = true
        postBidState.setResult(null)
        if (showRequested) {
            showRequested = false
            adUnit.reset()
        }
        adUnit.setResult(null)

        if (log.isEnabled) {
            log.logger.log(Level.INFO, "${logPrefix()} Load cycle started")
        }
        statsTracker.onLoadStarted(adUnit)
        impressionTracker.beginCycle(adUnit)

        // Example: a floor of 2.0 with a multiplier of 0.8 gives PriceFloor(1.6). The default
        // PriceFloor(0.0) gives 0.0, not null.
        val currentFloor = priceFloor
        val floor = if (adRequest.getBannerConfig().getPriceFloorMultiplier() != 0.0 && currentFloor != null) {
            PriceFloor(currentFloor.value * adRequest.getBannerConfig().getPriceFloorMultiplier())
        } else {
            null
        }

        if (loading) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "${logPrefix()} Load PostBid block with priceFloor: $floor")
            }
            eventBus.b(
                LoadCycleData(
                    AdLoadType.BANNER,
                    adUnit.settings.unitId,
                    placement
                )
            )
            impressionTracker.startProvider(placement)

            if (!provider.isReady()) {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "${logPrefix()} PostBid disabled or not ready")
                }
                failLoad(message = "Provider not initialized.")
            } else {
                // loadJob is kept so that failLoad() and finishLoadCycle() can pass it to
                // x1_2.a_2.a.
                loadJob = sw.h.c(AdsScope.scope, null, PostBidLoadTask(this, floor, null), 3)
            }
        }

        return true
    }

    override fun setPriceFloor(priceFloor: PriceFloor?) {
        this.priceFloor = priceFloor
    }

    /**
     * showRequested is set even when no banner is held, so the next load() resets the ad unit. The
     * result is banner.show(), or false when there is no banner.
     */
    override fun show(): Boolean {
        val log = BannerLog.instance
        if (!canShow()) {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "${logPrefix()} Show skipped: either loading or already showing")
            }
            return false
        }

        if (log.isEnabled) {
            log.logger.log(Level.INFO, "${logPrefix()} Show")
        }
        cancelLoad(false)
        showRequested = true
        return (banner?.show() ?: return false)
    }

    override fun isLoading(): Boolean = loading

    override fun setTag(tag: String) {
        this.tag = tag
    }

    /**
     * Ends the cycle as a non-error. A banner passed here is kept through setBanner(), and its
     * network and revenue go into the attempt record, so finishLoadCycle(false) then passes that
     * revenue to the listener. With no banner both values are null, and the listener gets
     * onNoPriceFloor().
     */
    fun failLoad(banner: BannerAd? = null, error: AdLoadError? = null, message: String? = null) {
        loadJob?.let { x1_2.a_2.a(it) }

        val revenue = banner?.getImpression()?.revenue
        val network = banner?.getImpression()?.network

        impressionTracker.finishProvider(
            adProvider = placement,
            network = network,
            revenue = revenue,
            message = message,
            exception = error
        )
        if (banner != null) {
            setBanner(banner)
        }
        finishLoadCycle(false)
    }

    private fun logPrefix(): String {
        return "[PrecachePostBid][$instanceId][${adUnit.settings.unitId}]"
    }

    /**
     * Returns at once outside a cycle, so a second call for the same cycle does nothing.
     */
    fun finishLoadCycle(error: Boolean) {
        if (!loading) {
            return
        }

        val log = BannerLog.instance
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "${logPrefix()} Load cycle finished")
        }
        eventBus.b(
            LoadCycleData(AdLoadType.BANNER, adUnit.settings.unitId)
        )
        // buildCycle() can return null; then the attempt is only warned about and not logged.
        val attempt = impressionTracker.buildCycle()
        if (attempt == null) {
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "Can't log controller attempt: no data found")
            }
        } else {
            statsTracker.attemptLogger.log(attempt)
        }
        // Cleared before the outcome is reported, so the stats and listener callbacks below see
        // isLoading() as false.
        loading = false
        loadJob?.let { x1_2.a_2.a(it) }

        // When error is true, which comes from cancelLoad(), the revenue update is skipped but the
        // loaded impression is still reported.
        banner?.let { banner ->
            statsTracker.onLoaded(
                banner.getImpression(),
                postBidState
            )
            if (!error) {
                priceFloorListener.onPriceFloorUpdated(banner.getImpression().revenue)
            }
        } ?: run {
            statsTracker.onLoadFailed(adUnit)
            priceFloorListener.onNoPriceFloor()
        }
    }

    /**
     * A non-null banner is refused while the current one is showing. Null is always accepted, so
     * hide() destroys even a showing banner. The new banner's observeState() is given a
     * ConsumerAdapter wrapping a BannerStateObserver for this controller.
     */
    fun setBanner(newBanner: BannerAd?) {
        if (newBanner != null && banner?.isShowing == true) {
            val log = BannerLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "${logPrefix()} Already showing, set banner is skipped")
            }
            return
        }

        banner?.destroy()
        banner = newBanner
        newBanner ?: return

        newBanner.observeState().s(ConsumerAdapter(BannerStateObserver(this, newBanner), 1))
    }
}
