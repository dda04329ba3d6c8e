/*
 * Receives the Pangle SDK callbacks for one banner request and resumes the suspended loadBanner
 * with a LoadResult. onAdLoaded stores the ad in the shared holder, then has the loader build the
 * impression, the params and a PangleBannerAd. It clears loading afterwards. onError resumes with
 * a failure carrying the numeric code. The loading flag and holder are shared with
 * PangleBannerCancelHandler, so a loaded ad is either returned to the caller or destroyed.
 */
package pangle.banner

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import app.ads.result.LoadResult
import app.banner.config.BannerConfig
import app.banner.load.LoadParams
import bannerad.BannerAd
import bannerad.BannerAdListener
import logging.AdsLog
import ads.impression.BaseImpression
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import app.ads.banner.BannerPostBidParams
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class PangleBannerLoadListener(
    private val loader: PangleBannerLoader,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<LoadResult<BannerAd>>,
    private val placementId: String,
    private val holder: Ref.ObjectRef<PAGBannerAd>,
    private val adUnit: BannerPostBidParams,
    private val priceFloor: Double,
    private val startTime: Long,
    private val config: BannerConfig,
    private val adContainer: BannerAdListener
) : PAGBannerAdLoadListener {
    override fun onAdLoaded(ad: PAGBannerAd?) {
        ad?.run {
            // Stored before resuming so the cancel handler can reach the ad if cancellation lands
            // while loading is still true.
            holder.element = ad
            val result = loader.run {
                // revenue is the price floor, createdAt is the startTime given to loadBanner, and
                // expiresAt is read from the loader clock at load time.
                val impression = BaseImpression(
                    adType = adLoadType,
                    id = adUnit.impressionId,
                    revenue = priceFloor,
                    createdAt = startTime,
                    expiresAt = clock.elapsedMillis,
                    network = (provider as PangleBannerInfo).tikTokPostBid,
                    networkPlacement = placementId
                )
                val params = LoadParams(
                    impression = impression,
                    adConfig = config,
                    onTime = true,
                    bidContext = adUnit,
                    network = bannerSettings,
                )
                success(
                    adUnitId = placementId,
                    price = priceFloor,
                    ad = PangleBannerAd(
                        container = adContainer,
                        bannerAd = ad,
                        impression = impression,
                        params = params
                    )
                )
            }
            // From here the cancel handler leaves the ad alone, so ownership passes to the check
            // below.
            loading.set(false)
            // The coroutine may already be cancelled; resuming only while active avoids resuming a
            // finished continuation. A cancelled load's ad is destroyed, as the cancel handler
            // skipped it.
            if (continuation.isActive) {
                continuation.resume(result)
            } else {
                ad.destroy()
            }
        }
    }

    override fun onError(code: Int, message: String?) {
        val log = AdsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[PangleBanner] Loading failed with error: $code $message")
        }
        // Only the numeric code becomes the failure message; the SDK message text is only logged.
        val result = loader.failure(
            adUnitId = placementId,
            message = code.toString()
        )
        // A failure arriving after cancellation is dropped, since the continuation has already
        // completed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
