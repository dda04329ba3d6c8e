/*
 * Loads one InMobi banner for a post-bid request and suspends until the SDK reports the outcome. A
 * missing placement, or a listener without a config, fails at once without touching the SDK.
 * Otherwise it creates a banner for the placement and wires BannerLoadListener and
 * BannerDestroyHandler to the same continuation and one shared destroy flag. Then it starts the
 * load. Whichever callback comes first decides the result, and the flag decides whether a failed
 * or cancelled banner is destroyed.
 */
package ads.inmobi.banner

import app.ads.price.FloorValue
import app.ads.result.LoadResult
import app.ads.result.RequestParams
import app.ads.banner.AbstractBannerAdUnit
import app.ads.banner.BannerPostBidParams
import com.inmobi.ads.InMobiBanner
import com.lorrafen.extensions.isTablet
import inmobi.LoaderParams
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AdsLog
import tracking.TrackingInfo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class InMobiBannerLoader(
    params: LoaderParams
) : AbstractBannerAdUnit<Long, InMobiBannerNetwork>(params.adUnit, params.dependencies.tracking.clock) {

    val trackingInfo: TrackingInfo = params.dependencies.tracking

    override suspend fun loadBanner(
        placement: Pair<FloorValue, Long>?,
        request: RequestParams,
        startTimeMillis: Long
    ): LoadResult<*> {
        // A request of any other type throws a ClassCastException here.
        val postBidParams = request as BannerPostBidParams

        if (placement == null) {
            return failure(
                adUnitId = "",
                message = "Unable to serve ad due to missing adUnit."
            )
        }

        // Reduces the pair to the floor's numeric value and the InMobi placement id.
        val (priceFloor, placementId) = placement.let {
            it.first.value to it.second
        }

        val logger = AdsLog.log
        if (logger.isEnabled) {
            logger.logger.log(
                Level.CONFIG,
                "[InMobiBanner] process request with priceFloor $priceFloor & placementId: $placementId"
            )
        }

        val container = listener
        val adConfig = container?.config
        if (container == null || adConfig == null) {
            return failure(
                adUnitId = placementId.toString(),
                message = "Not registered."
            )
        }

        return suspendCancellableCoroutine { continuation ->
            val context = container.context
            val isTablet = context.isTablet()
            // Phones get a 320x50 banner and tablets get 728x90. Auto-refresh and animation are
            // turned off.
            val banner = InMobiBanner(context, placementId).apply {
                setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
                setEnableAutoRefresh(false)
                setBannerSize(
                    if (isTablet) 728 else 320,
                    if (isTablet) 90 else 50
                )
            }

            val destroyOnFailure = AtomicBoolean(true)

            val loadListener = BannerLoadListener(
                loader = this,
                request = postBidParams,
                requestId = placementId,
                priceFloor = priceFloor,
                startTimeMillis = startTimeMillis,
                adConfig = adConfig,
                destroyOnFailure = destroyOnFailure,
                banner = banner,
                container = container,
                continuation = continuation
            )
            val cancelHandler = BannerDestroyHandler(
                loader = this,
                destroyOnCancel = destroyOnFailure,
                banner = banner
            )

            // This is registered before load(), so a cancellation at any point during the load
            // releases the banner unless a success has already cleared the flag.
            continuation.invokeOnCancellation(cancelHandler)
            banner.setListener(loadListener)
            banner.load()
        }
    }
}
