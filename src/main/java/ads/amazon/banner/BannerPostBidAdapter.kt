package ads.amazon.banner

import ads.amazon.bid.Bidder
import ads.amazon.di.AdapterArgs
import ads.amazon.log.AmazonLog
import ads.banner.BannerAd
import ads.config.AdConfig
import ads.core.LoadResult
import ads.core.SessionTimestamp
import ads.price.PriceFloor
import app.ads.banner.AbstractBannerAdUnit
import app.ads.banner.BannerPostBidParams
import app.coroutines.AdsCoroutineScope
import com.amazon.device.ads.DTBAdView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class BannerPostBidAdapter(
    args: AdapterArgs,
) : AbstractBannerAdUnit<String, BannerPostBidProvider>(args.provider, args.dependencies.adConfig.clock) {

    val adConfig: AdConfig = args.dependencies.adConfig
    val bidder: Bidder = args.provider.bidManager

    /**
     * Checks the ad unit and the registered listener. It then suspends until loadBanner resumes
     * with a result or the caller cancels.
     */
    override suspend fun loadInternal(adUnitData: Pair<*, *>?, params: SessionTimestamp, timeoutMs: Long): Any {
        val request = (params as BannerPostBidParams)
        // Missing ad unit data fails with an empty ad unit id.
        adUnitData ?: kotlin.run {
            return failure("", "Unable to serve ad due to missing adUnit.")
        }
        val (priceFloorData, adUnit) = adUnitData
        // Unchecked casts: unexpected types throw ClassCastException.
        val priceFloor = (priceFloorData as PriceFloor).value
        adUnit as String
        val log = AmazonLog.logger
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.julLogger.log(level, "[AmazonBanner] process request with priceFloor $priceFloor & adUnit: $adUnit")
        }

        val listener = listener
        val bannerPlacement = listener?.bannerPlacement ?: kotlin.run {
            return failure(adUnit, "Not registered.")
        }
        // Stays true until an ad is loaded; cancellation only cleans up while it is set.
        val loading = AtomicBoolean(true)
        val context = listener.context
        // Shared with the cancel handler; it stays null until the view is created.
        val viewRef = Ref.ObjectRef<DTBAdView?>()
        val listenerProxy = BannerListenerProxy()

        return suspendCancellableCoroutine<LoadResult<BannerAd>> { continuation ->
            val job = AdsCoroutineScope.scope.launch {
                loadBanner(
                    adUnitId = adUnit,
                    context = context,
                    listenerProxy = listenerProxy,
                    loading = loading,
                    viewRef = viewRef,
                    request = request,
                    timeoutMs = timeoutMs,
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
