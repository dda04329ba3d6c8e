/*
 * Loads one Pangle banner per call by suspending until the SDK reports back. loadBanner rejects a
 * missing ad unit and reads the price floor and placement id from the pair. It then requires a
 * registered listener that has a config. The request is sized for tablet or phone and started with
 * PAGBannerAd.loadAd, handing over a PangleBannerLoadListener, and a PangleBannerCancelHandler is
 * registered. Those two share the loading flag and ad holder made here, one pair per request.
 */
package pangle.banner

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import app.ads.price.FloorValue
import app.ads.result.LoadResult
import app.ads.result.RequestParams
import bannerad.BannerAd
import logging.AdsLog
import tracking.TrackingInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import pangleconfig.PangleBannerLoaderArgs
import app.ads.banner.AbstractBannerAdUnit
import app.ads.banner.BannerPostBidParams
import com.lorrafen.extensions.isTablet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

public class PangleBannerLoader(
    args: PangleBannerLoaderArgs
) : AbstractBannerAdUnit<String, PangleBannerInfo>(args.host, args.sdk.settings.clock) {

    /**
     * Passed as the network settings of each LoadParams that the listener builds.
     */
    val bannerSettings: TrackingInfo = args.sdk.settings

    override suspend fun loadBanner(
        adUnit: Pair<FloorValue, String>?,
        request: RequestParams,
        startTime: Long
    ): LoadResult<BannerAd> {
        // request must be a BannerPostBidParams; any other type throws ClassCastException here,
        // even when adUnit is null.
        val postBidParams = request as BannerPostBidParams

        // With no ad unit there is no placement id, so the failure carries an empty id.
        if (adUnit == null) {
            return failure(
                adUnitId = "",
                message = "Unable to serve ad due to missing adUnit."
            )
        }
        // Read once so the null checks and the load all use the same container reference.
        val bannerContainer = listener
        val config = bannerContainer?.config
        // For a pair of a floor worth 0.8 and placement P, priceFloor is 0.8 and placementId is P.
        val priceFloor = adUnit.first.value
        val placementId = adUnit.second

        val log = AdsLog.log
        if (log.isEnabled) {
            log.logger.log(
                Level.CONFIG,
                "[PangleBanner] process request with priceFloor $priceFloor & placementId: $placementId"
            )
        }

        return when {
            bannerContainer != null && config != null -> {
                suspendCancellableCoroutine { continuation ->
                    val loading = AtomicBoolean(true)
                    val context = bannerContainer.context
                    val size =
                        if (context.isTablet()) PAGBannerSize.BANNER_W_728_H_90 else PAGBannerSize.BANNER_W_320_H_50
                    val request = PAGBannerRequest(size)
                    // Filled by the listener when the ad arrives and read by the cancel handler.
                    val holder = Ref.ObjectRef<PAGBannerAd>()
                    PAGBannerAd.loadAd(
                        placementId,
                        request,
                        PangleBannerLoadListener(
                            loader = this,
                            loading = loading,
                            holder = holder,
                            placementId = placementId,
                            adContainer = bannerContainer,
                            priceFloor = priceFloor,
                            adUnit = postBidParams,
                            continuation = continuation,
                            startTime = startTime,
                            config = config,
                        )
                    )
                    // If the coroutine is already cancelled when this registers, the handler runs
                    // at once, so an early cancel is not missed.
                    continuation.invokeOnCancellation(PangleBannerCancelHandler(this, loading, holder))
                }
            }

            else -> {
                // A missing container or config fails with the placement id and never calls the
                // SDK.
                failure(
                    adUnitId = placementId,
                    message = "Not registered."
                )
            }
        }
    }
}
