/*
 * Turns InMobi banner load callbacks into the result of the suspended loader coroutine. A failed
 * load destroys the banner while the shared flag still allows it, then resumes with a failure that
 * carries the SDK status message. A successful load builds an impression, its load parameters and
 * an InMobiBannerAd. It then clears the shared flag, so neither this listener nor the cancellation
 * handler destroys a banner the ad now owns, and resumes with a success priced at the floor.
 * Resuming only while the continuation is active keeps a late callback from resuming a load that
 * was already cancelled or finished.
 */
package ads.inmobi.banner

import app.ads.result.LoadResult
import app.banner.config.BannerConfig
import app.banner.load.LoadParams
import bannerad.BannerAdListener
import app.ads.banner.BannerPostBidParams
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import ads.impression.BaseImpression
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class BannerLoadListener(
    val loader: InMobiBannerLoader,
    val request: BannerPostBidParams,
    val requestId: Long,
    val priceFloor: Double,
    val startTimeMillis: Long,
    val adConfig: BannerConfig,
    val destroyOnFailure: AtomicBoolean,
    val banner: InMobiBanner,
    val container: BannerAdListener,
    val continuation: CancellableContinuation<LoadResult<*>>
) : BannerAdEventListener() {

    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, status: InMobiAdRequestStatus) {
        loader.run {
            if (destroyOnFailure.get()) {
                banner.destroy()
            }

            // The placement id, as a string, doubles as the ad unit id of the result.
            val failedResult = failure(requestId.toString(), status.message)

            if (continuation.isActive) {
                continuation.resume(failedResult)
            }
        }
    }

    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
        loader.run {
            val impression = BaseImpression(
                adType = adLoadType,
                id = request.impressionId,
                revenue = priceFloor,
                createdAt = startTimeMillis,
                expiresAt = clock.elapsedMillis,
                network = provider.postBid,
                networkPlacement = requestId.toString(),
                creativeId = info.creativeID
            )

            val impressionRequest = LoadParams(
                impression = impression,
                network = trackingInfo,
                onTime = true,
                bidContext = request,
                adConfig = adConfig
            )

            // This comes before the banner is handed to the ad. From here on, cancelling must not
            // destroy the banner, because the ad's own destroy does that.
            destroyOnFailure.set(false)

            val ad = InMobiBannerAd(
                inMobiBanner = banner,
                impression = impression,
                request = impressionRequest,
                container = container
            )
            val value = success(
                requestId.toString(),
                priceFloor,
                ad
            )

            // If the load was cancelled first, the built ad is destroyed.
            if (continuation.isActive) {
                continuation.resume(value)
            } else {
                ad.destroy()
            }
        }
    }
}
