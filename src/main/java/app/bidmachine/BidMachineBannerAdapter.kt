/*
 * Loads one BidMachine banner per request and turns the SDK's callback-based load into a
 * suspending call. loadBanner builds a BannerView and a priced BannerRequest, then hands both to a
 * BidMachineLoadCallback that resumes the coroutine with success or failure. It also gives them to
 * a BidMachineCancelHandler that tears the view down if the caller cancels. A shared AtomicBoolean
 * tells the two which of them still owns the view.
 */
package app.bidmachine

import app.ads.banner.AbstractBannerAdUnit
import app.ads.banner.BannerPostBidParams
import app.ads.logging.BannerLogs
import app.ads.price.FloorValue
import app.ads.result.LoadResult
import app.ads.result.RequestParams
import bannerad.BannerAd
import app.banner.config.BannerConfig
import app.bidmachine.di.BidMachineAdapterParams
import com.lorrafen.extensions.isTablet
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads BidMachine banners.
 */
internal class BidMachineBannerAdapter(
    adapterParams: BidMachineAdapterParams
) : AbstractBannerAdUnit<String, BidMachineBannerFactory>(
    adapterParams.adType,
    adapterParams.banner.config.sessionClock
) {

    val bannerConfig: BannerConfig = adapterParams.banner.config

    override suspend fun loadBanner(
        bidResult: Pair<FloorValue, String>?,
        bidContext: RequestParams,
        loadStartTime: Long
    ): LoadResult<BannerAd> {
        val postBidParams = bidContext as BannerPostBidParams
        // With no bid result the floor falls back to 0.0 and the ad unit id to an empty string,
        // and the request still goes out.
        val minPrice = bidResult?.first?.value ?: 0.0
        val adUnitId = bidResult?.second.orEmpty()
        val log = BannerLogs.log
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[BidMachineBanner] process request with priceFloor $minPrice")
        }

        // Without a registered listener there is no context or network to load with, so the load
        // fails at once, before any view is made.
        val networkHolder = listener
        val network = networkHolder?.network
            ?: return failure(adUnitId, "Not registered.")

        return suspendCancellableCoroutine { continuation: CancellableContinuation<LoadResult<BannerAd>> ->
            val context = networkHolder.context
            // Tablets get the 728x90 size and all other devices get 320x50.
            val bannerSize = if (context.isTablet()) BannerSize.Size_728x90 else BannerSize.Size_320x50

            val bannerView = BannerView(context).also(networkHolder::attach)
            val bannerRequest = BannerRequest.Builder()
                .setSize(bannerSize)
                .setPriceFloorParams(
                    PriceFloorParams()
                        .addPriceFloor(minPrice)
                )
                .build()

            // Stays true while the view belongs to this load; the load callback clears it once the
            // view is handed to a BidMachineBannerAd, after which cancellation no longer destroys
            // the view.
            val loadingFlag = AtomicBoolean(true)

            val loadCallback = BidMachineLoadCallback(
                bidContext = postBidParams,
                adapter = this,
                loadStartTime = loadStartTime,
                adUnitId = adUnitId,
                network = network,
                bannerRequest = bannerRequest,
                bannerView = bannerView,
                loadingFlag = loadingFlag,
                continuation = continuation
            )

            bannerView.setListener(loadCallback)

            continuation.invokeOnCancellation(
                BidMachineCancelHandler(
                    adapter = this,
                    loadingFlag = loadingFlag,
                    bannerView = bannerView
                )
            )

            bannerView.load(bannerRequest)
        }
    }
}
