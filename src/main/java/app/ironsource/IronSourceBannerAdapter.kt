/*
 * Loads IronSource demand-only banners as a suspending call and allows at most one banner per ad
 * unit. Two synchronized sets track each unit: requestingAdUnits while a load call is in flight,
 * and loadingAdUnits while a loaded banner is alive. loadBanner creates the layout, hands it to an
 * IronSourceLoadListener that resumes the coroutine, and registers an IronSourceCancelHandler for
 * cancellation. A shared AtomicBoolean decides which side cleans up.
 */
package app.ironsource

import android.app.Activity
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import app.ads.banner.AbstractBannerAdUnit
import app.ads.banner.BannerPostBidParams
import app.ads.logging.BannerLogs
import app.ads.price.FloorValue
import app.ads.result.LoadResult
import app.ads.result.RequestParams
import bannerad.BannerAd
import app.banner.config.BannerConfig
import app.ironsource.di.IronSourceAdapterParams
import com.lorrafen.extensions.isTablet
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads IronSource banners.
 */
internal class IronSourceBannerAdapter(
    adapterParams: IronSourceAdapterParams
) : AbstractBannerAdUnit<String, IronSourceBannerFactory>(
    adapterParams.adType,
    adapterParams.banner.config.sessionClock
) {

    val bannerConfig: BannerConfig = adapterParams.banner.config

    /**
     * [HashSet]'s not thread safe. Use synchronized wrapper instead.
     * @see java.util.Collections
     */
    val loadingAdUnits: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Holds an ad unit only while loadBanner is suspended for it; the finally block removes it
     * when the call ends by any path.
     */
    private val requestingAdUnits: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    override suspend fun loadBanner(
        bidResult: Pair<FloorValue, String>?,
        bidContext: RequestParams,
        loadStartTime: Long
    ): LoadResult<BannerAd> {
        val postBidParams = bidContext as BannerPostBidParams
        return when {
            // Without a bid result there is no ad unit to load, so the failure carries an empty ad
            // unit id.
            bidResult == null -> {
                failure("", "Unable to serve ad due to missing adUnit.")
            }
            // Only one banner per ad unit is allowed. A unit with a loaded banner fails at once
            // until that banner is destroyed, and so does a unit with a load still in progress.
            loadingAdUnits.contains(bidResult.second) || !requestingAdUnits.add(bidResult.second) -> failure(
                adUnitId = bidResult.second,
                message = "Internal error."
            )
            else -> try {
                // The bid floor also serves as the ad's revenue, since the listener reports this
                // value on success.
                val minPrice = bidResult.first.value
                val adUnitId = bidResult.second
                val log = BannerLogs.log
                if (log.enabled) {
                    log.logger.log(
                        Level.CONFIG,
                        "[IronSourceBanner] process request with priceFloor $minPrice & adUnit: $adUnitId"
                    )
                }

                // This early return still runs the finally block, so the unit leaves
                // requestingAdUnits.
                val listener = listener ?: return failure(adUnitId, "Not registered.")

                val network = listener.network
                suspendCancellableCoroutine { continuation ->
                    val activity = listener.context as? Activity ?: return@suspendCancellableCoroutine failure(
                        adUnitId,
                        "Internal error."
                    ).let {
                        // A non-Activity context ends the load with a failure before any layout is
                        // created, and the isActive check avoids resuming a coroutine that is no
                        // longer active.
                        if (continuation.isActive) continuation.resume(it)
                    }

                    val loadingFlag = AtomicBoolean(true)

                    // Tablets get the LARGE size and other devices get BANNER.
                    val bannerSize = if (activity.isTablet()) ISBannerSize.LARGE else ISBannerSize.BANNER

                    val bannerLayout = IronSource.createBannerForDemandOnly(activity, bannerSize)

                    val loadListener = IronSourceLoadListener(
                        adapter = this,
                        adapterContext = postBidParams,
                        price = minPrice,
                        startTime = loadStartTime,
                        network = network,
                        loadingFlag = loadingFlag,
                        bannerLayout = bannerLayout,
                        adUnitId = adUnitId,
                        bannerContainer = listener,
                        continuation = continuation
                    )

                    bannerLayout.setBannerDemandOnlyListener(loadListener)

                    // The listener set just above receives this load's result; the cancel handler
                    // is registered only after the load starts.
                    IronSource.loadISDemandOnlyBanner(activity, bannerLayout, adUnitId)

                    continuation.invokeOnCancellation(
                        IronSourceCancelHandler(
                            adapter = this,
                            loadingFlag = loadingFlag,
                            bannerLayout = bannerLayout,
                            adUnitId = adUnitId
                        )
                    )
                }
            } finally {
                // Example: if two calls for unit A run at once, the second fails because add
                // returns false; once the first finishes here, A can be requested again unless its
                // banner is now in loadingAdUnits.
                requestingAdUnits.remove(bidResult.second)
            }
        }
    }
}
