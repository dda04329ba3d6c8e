/*
 * A banner ad unit that serves Amazon post-bid banners. loadBanner first checks the floor and
 * ad-unit pair and the registered listener. It then suspends while the load extension runs on the
 * app coroutine scope. Per-request state is shared by the load coroutine, its listeners and
 * BannerCancelHandler: a loading flag, a view reference and a listener proxy. On cancellation,
 * BannerCancelHandler cancels the launched job and, if the load is still pending, unhooks the
 * proxy and destroys the view.
 */
package ads.amazon.banner

import ads.amazon.bid.Bidder
import ads.amazon.di.AdapterArgs
import logging.AdsLog
import bannerad.BannerAd
import app.banner.config.BannerConfig
import app.ads.result.LoadResult
import app.ads.result.RequestParams
import app.ads.price.FloorValue
import app.ads.banner.AbstractBannerAdUnit
import app.ads.banner.BannerPostBidParams
import app.coroutines.AppCoroutines
import com.amazon.device.ads.DTBAdView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class BannerPostBidAdapter(
    args: AdapterArgs,
) : AbstractBannerAdUnit<String, BannerPostBidProvider>(args.provider, args.dependencies.adConfig.sessionClock) {

    /**
     * Public so that the load listener can pass it into LoadParams.
     */
    val adConfig: BannerConfig = args.dependencies.adConfig
    val bidder: Bidder = args.provider.bidder

    override suspend fun loadBanner(adUnitData: Pair<FloorValue, String>?, params: RequestParams, startTimeMillis: Long): LoadResult<*> {
        val request = (params as BannerPostBidParams)
        // A null pair fails at once with an empty ad unit id.
        adUnitData ?: kotlin.run {
            return failure("", "Unable to serve ad due to missing adUnit.")
        }
        val (priceFloorData, adUnit) = adUnitData
        val priceFloor = (priceFloorData as FloorValue).value
        adUnit as String
        val log = AdsLog.log
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[AmazonBanner] process request with priceFloor $priceFloor & adUnit: $adUnit")
        }

        val listener = listener
        // With no registered listener there is nowhere to place the banner, so the request fails
        // before any bid is made.
        val bannerPlacement = listener?.network ?: kotlin.run {
            return failure(adUnit, "Not registered.")
        }
        // Stays true until an ad is loaded; cancellation only cleans up while it is set.
        val loading = AtomicBoolean(true)
        val context = listener.context
        val viewRef = Ref.ObjectRef<DTBAdView?>()
        val listenerProxy = BannerListenerProxy()

        // The launched job resumes this continuation; cancelling the caller runs
        // BannerCancelHandler, which also cancels that job.
        return suspendCancellableCoroutine<LoadResult<BannerAd>> { continuation ->
            val job = AppCoroutines.scope.launch {
                // Resolves to the extension in BannerLoadCoroutine rather than to this override,
                // because of the named parameters.
                loadBanner(
                    adUnitId = adUnit,
                    context = context,
                    listenerProxy = listenerProxy,
                    loading = loading,
                    viewRef = viewRef,
                    request = request,
                    startTimeMillis = startTimeMillis,
                    listener = bannerPlacement,
                    bannerPlacement = listener,
                    continuation = continuation,
                )
            }
            continuation.invokeOnCancellation(BannerCancelHandler(job,
                this,
                loading,
                viewRef,
                listenerProxy))
        }
    }
}
