/*
 * Receives the outcome of one BidMachine banner load and resumes the waiting coroutine with a
 * LoadResult. On failure it cleans up the view while the load still owns it. On success it builds
 * the impression and load params, wraps the view in a BidMachineBannerAd, clears the shared
 * loading flag and reports success through the adapter. A result is delivered only while the
 * continuation is active.
 */
package app.bidmachine

import ads.impression.BaseImpression
import app.ads.banner.BannerPostBidParams
import app.ads.result.LoadResult
import bannerad.BannerAd
import app.banner.BannerNetwork
import app.banner.load.LoadParams
import com.lorrafen.extensions.removeFromParent
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BidMachineLoadCallback(
    private val bidContext: BannerPostBidParams,
    private val adapter: BidMachineBannerAdapter,
    private val loadStartTime: Long,
    private val adUnitId: String,
    private val network: BannerNetwork,
    private val bannerRequest: BannerRequest,
    private val bannerView: BannerView,
    private val loadingFlag: AtomicBoolean,
    private val continuation: CancellableContinuation<LoadResult<BannerAd>>
) : SimpleBannerListener() {

    override fun onAdLoadFailed(bannerView: BannerView, bmError: BMError) {
        // Uses the view captured at construction rather than the callback argument.
        val banner = this.bannerView
        if (loadingFlag.get()) {
            banner.setListener(null)
            banner.destroy()
            banner.removeFromParent()
        }

        val result = adapter.failure(adUnitId, bmError.message)
        // Skips resuming when the coroutine is no longer active, for example after cancellation.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(bannerView: BannerView) {
        val auctionResult = bannerView.auctionResult
        // The auction price wins; without an auction result the bid context's minimum price is
        // used, so no result and a 0.5 floor gives revenue 0.5.
        val price = auctionResult?.price ?: bidContext.minPrice

        val factory = adapter.provider as BidMachineBannerFactory

        val impression = BaseImpression(
            adType = adapter.adLoadType,
            id = bidContext.impressionId,
            revenue = price,
            createdAt = loadStartTime,
            expiresAt = adapter.clock.elapsedMillis,
            network = factory.postBid,
            networkPlacement = adUnitId,
            creativeId = bannerView.auctionResult?.creativeId
        )

        val params = LoadParams(
            impression = impression,
            network = network,
            onTime = true,
            bidContext = bidContext,
            adConfig = adapter.bannerConfig
        )

        val result = BidMachineBannerAd(
            bannerView = this.bannerView,
            impression = impression,
            params = params,
            bannerRequest = bannerRequest
        ).also {
            // From here the view belongs to the banner ad, so the cancel handler and the failure
            // path no longer destroy it.
            loadingFlag.set(false)
        }.let { bannerAd ->
            adapter.success(
                adUnitId = adUnitId,
                price = price,
                ad = bannerAd
            )
        }

        if (continuation.isActive) {
            continuation.resume(result)
        } else {
            // If the caller is gone, nobody owns the new banner ad, so the view is destroyed here
            // instead.
            this.bannerView.setListener(null)
            this.bannerView.destroy()
            this.bannerView.removeFromParent()
        }
    }
}
