/*
 * Runs one Amazon post-bid banner load. It asks the bidder for a banner bid. On success it creates
 * a DTBAdView, records it in viewRef, installs a BannerLoadListener on the proxy and fetches the
 * ad with the bid info. That listener later resumes the continuation with a success wrapping an
 * AmazonBannerAd, or with a failure. A failed bid resumes the continuation with a failure
 * directly. The shared loading flag decides who destroys the view: while it is true, the cancel or
 * failure paths tear it down; once it is false, the ad owns it.
 */
package ads.amazon.banner

import android.content.Context
import android.view.View
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import com.lorrafen.ads.AdType
import ads.amazon.bid.BidResult
import bannerad.BannerAd
import bannerad.BannerAdListener
import app.banner.BannerNetwork
import app.ads.result.LoadResult
import ads.impression.BaseImpression
import app.banner.load.LoadParams
import app.ads.banner.BannerPostBidParams
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean

internal suspend fun BannerPostBidAdapter.loadBanner(
    adUnitId: String,
    context: Context,
    listenerProxy: BannerListenerProxy,
    loading: AtomicBoolean,
    viewRef: Ref.ObjectRef<DTBAdView?>,
    request: BannerPostBidParams,
    startTimeMillis: Long,
    listener: BannerNetwork,
    bannerPlacement: BannerAdListener,
    continuation: CancellableContinuation<LoadResult<BannerAd>>,
) {
    val adNetworkInfo = DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)
    when (val result = bidder.requestBid(AdType.BANNER, adUnitId, adNetworkInfo)) {
        is BidResult.Success -> {
            val priceAsString = SDKUtilities.getPricePoint(result.response)
            val data = SDKUtilities.getBidInfo(result.response)
            // The view reports to the proxy, so swapping the proxy's delegate redirects its
            // callbacks without touching the view.
            val view = DTBAdView(context, listenerProxy)
            // Recorded before fetchAd so that a cancellation during the fetch lets
            // BannerCancelHandler destroy this view.
            viewRef.element = view
            // The price point string is looked up in the bidder's table; a missing key gives a
            // revenue of 0.1.
            val price = bidder.pricePoints().invoke()[priceAsString]?.toDouble() ?: 0.1
            listenerProxy.delegate = BannerLoadListener(
                adapter = this,
                request = request,
                price = price,
                startTimeMillis = startTimeMillis,
                adUnitId = adUnitId,
                listener = listener,
                loading = loading,
                adView = view,
                listenerProxy = listenerProxy,
                bannerPlacement = bannerPlacement,
                continuation = continuation,
            )
            // The outcome arrives later through the proxy as onAdLoaded or onAdFailed on the
            // listener installed above.
            view.fetchAd(data)
        }

        is BidResult.Failure -> {
            val destroyTarget = viewRef.element
            if (loading.get()) {
                listenerProxy.delegate = null
                destroyTarget?.destroy()
            }
            // A null error message produces a failure with an empty message.
            val failureResult = result.error.message?.let { m ->
                failure(adUnitId, m)
            } ?: failure(adUnitId, "")
            // isActive guards against resuming a continuation that was already cancelled or
            // resumed.
            if (continuation.isActive) continuation.resume(failureResult)
        }
    }
}

/**
 * Handles the outcome of a single fetch and owns the view until it either hands it to an
 * AmazonBannerAd or destroys it.
 */
private class BannerLoadListener(
    private val adapter: BannerPostBidAdapter,
    private val request: BannerPostBidParams,
    private val price: Double,
    private val startTimeMillis: Long,
    private val adUnitId: String,
    private val listener: BannerNetwork,
    private val loading: AtomicBoolean,
    private val adView: DTBAdView,
    private val listenerProxy: BannerListenerProxy,
    private val bannerPlacement: BannerAdListener,
    private val continuation: CancellableContinuation<LoadResult<BannerAd>>,
) : DefaultBannerListener() {

    /**
     * Builds the impression and load params from the bid price and the request start time, then
     * wraps the view in an ad.
     */
    override fun onAdLoaded(view: View?) {
        val imp = BaseImpression(
            adType = adapter.adLoadType,
            id = request.impressionId,
            revenue = price,
            createdAt = startTimeMillis,
            expiresAt = adapter.clock.elapsedMillis,
            network = (adapter.provider as BannerPostBidProvider).network,
            networkPlacement = adUnitId,
        )
        val params = LoadParams(
            impression = imp,
            network = listener,
            onTime = true,
            bidContext = request,
            adConfig = adapter.adConfig,
        )
        // Cleared before the ad takes the view, so that a later cancellation no longer destroys a
        // view the ad now owns.
        loading.set(false)
        val ad = AmazonBannerAd(
            impression = imp,
            params = params,
            adView = adView,
            listenerProxy = listenerProxy,
            bannerContainer = bannerPlacement,
        )
        val result = adapter.success(adUnitId, price, ad)
        loading.set(false)
        // If the caller has already cancelled, no one will receive the ad, so it is destroyed here
        // to release the view.
        if (continuation.isActive) continuation.resume(result) else ad.destroy()
    }

    /**
     * The view is destroyed here, since a resumed continuation no longer runs the cancel handler.
     */
    override fun onAdFailed(view: View?) {
        val result = adapter.failure(adUnitId, "Amazon PosBid onAdFailed")
        // After a cancellation this does nothing, because the cancel handler has already destroyed
        // the view while loading was still true.
        if (continuation.isActive) {
            loading.set(false)
            listenerProxy.delegate = null
            adView.destroy()
            continuation.resume(result)
        }
    }
}
