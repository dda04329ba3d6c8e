/*
 * Loads one MAX banner for a post-bid request and turns the SDK callbacks into a suspend result.
 * loadAd first checks for an ad unit and a registered listener with config. It then builds a
 * MaxAdView from fixed and adapter extra parameters. A BannerLoadCallback handles completion and a
 * ViewCancelHandler handles cancellation. They share one AtomicBoolean that decides whether the
 * view is destroyed.
 */
package applovin.banner

import com.applovin.mediation.ads.MaxAdView
import app.ads.adapter.AdapterConfig
import app.ads.banner.BannerPostBidParams
import app.ads.banner.AbstractBannerAdUnit
import app.ads.price.AdUnit
import app.ads.provider.DelegatingAdComponents
import app.ads.unit.AdLoadResult
import app.banner.BannerAd
import app.banner.logging.BannerLog
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

internal class ApplovinBannerProvider(
    component: DelegatingAdComponents,
) : AbstractBannerAdUnit<String, ApplovinBannerSettings>(
    settings = component.settings,
    environment = component.adSource.adapterConfig.environment
) {

    val adapterConfig: AdapterConfig = component.adSource.adapterConfig

    override suspend fun loadAd(
        adUnit: Pair<AdUnit, String>?,
        adRequest: BannerPostBidParams,
        loadingStarted: Long,
    ): AdLoadResult<BannerAd> {
        // No placement is known yet, so the failure carries an empty placement id.
        if (adUnit == null) {
            return failure("", "Unable to serve ad due to missing adUnit.")
        }
        val container = listener
        val config = container?.config
        val priceFloor = adUnit.first.priceFloor
        val placementId = adUnit.second
        if (BannerLog.isEnabled) {
            BannerLog.logger.log(
                Level.CONFIG,
                "[ApplovinBanner] process request with priceFloor $priceFloor & placementId: $placementId"
            )
        }
        // Returns before any SDK view is created when the listener or its config is absent.
        if (container == null || config == null) {
            return failure(
                placementId,
                "Not registered."
            )
        }
        return suspendCancellableCoroutine { continuation ->

            val context = container.context

            // Cleared once the ad has loaded, so a later cancellation keeps the view.
            val destroyWhenCancelled = AtomicBoolean(true)
            val adView = MaxAdView(placementId, context).apply {
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                setExtraParameter("disable_auto_retries", "true")
                setExtraParameter("disable_auto_refresh", "true")
                setExtraParameter("disable_precache", "true")

                // The price floor is passed as the string form of the ad unit's floor.
                setExtraParameter("jC7Fp", priceFloor.toString())
                settings.adapter.extraParameters.forEach { (k, v) ->
                    setExtraParameter(k, v)
                }
            }

            val callback = BannerLoadCallback(
                provider = this,
                adUnit = adRequest,
                loadingStarted = loadingStarted,
                placementId = placementId,
                config = config,
                container = container,
                adView = adView,
                destroyOnFailure = destroyWhenCancelled,
                continuation = continuation
            )

            with(adView) {
                // The listener is set before loadAd starts, so no load callback can arrive
                // unobserved.
                setListener(callback)

                stopAutoRefresh()

                loadAd()
            }

            // Registered after the load starts. The handler destroys the view only while the
            // shared flag is still true, which holds until onAdLoaded clears it.
            continuation.invokeOnCancellation(ViewCancelHandler(this, destroyWhenCancelled, adView))
        }
    }

}
