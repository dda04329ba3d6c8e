/*
 * Receives the outcome of one IronSource demand-only banner load and resumes the waiting coroutine
 * with a LoadResult. A failure cleans up the layout while the load still owns it. A success marks
 * the ad unit as holding a live banner, builds the impression and load params, clears the loading
 * flag and wraps the layout in an IronSourceBannerAd whose destroy frees the unit again through
 * RemoveAdUnitCallback.
 */
package app.ironsource

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import ads.impression.BaseImpression
import app.ads.banner.BannerPostBidParams
import app.ads.result.LoadResult
import bannerad.BannerAd
import bannerad.BannerAdListener
import app.banner.BannerNetwork
import app.banner.load.LoadParams
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class IronSourceLoadListener(
    private val adapter: IronSourceBannerAdapter,
    private val adapterContext: BannerPostBidParams,
    private val price: Double,
    private val startTime: Long,
    private val network: BannerNetwork,
    private val loadingFlag: AtomicBoolean,
    private val bannerLayout: ISDemandOnlyBannerLayout,
    private val adUnitId: String,
    private val bannerContainer: BannerAdListener,
    private val continuation: CancellableContinuation<LoadResult<BannerAd>>
) : BaseBannerListener() {

    override fun onBannerAdLoadFailed(instanceId: String, error: IronSourceError?) {
        val banner = this.bannerLayout
        val adapter = adapter
        val adUnitId = adUnitId
        // Cleans up only while the loading flag is set, so a layout already handed to a banner ad
        // is left alone.
        if (loadingFlag.get()) {
            banner.removeBannerListener()
            IronSource.destroyISDemandOnlyBanner(adUnitId)
            adapter.loadingAdUnits.remove(adUnitId)
        }

        // A null error yields an empty failure message.
        val result = adapter.failure(adUnitId, error?.errorMessage.orEmpty())
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onBannerAdLoaded(instanceId: String) {
        val adapter = adapter
        // Added before anything else, so a new request for this unit fails in loadBanner from now
        // until the unit is removed again.
        adapter.loadingAdUnits.add(instanceId)

        val factory = adapter.provider as IronSourceBannerFactory

        val impression = BaseImpression(
            adType = adapter.adLoadType,
            id = adapterContext.impressionId,
            revenue = this@IronSourceLoadListener.price,
            createdAt = startTime,
            expiresAt = adapter.clock.elapsedMillis,
            network = factory.postBid,
            networkPlacement = instanceId
        )

        val params = LoadParams(
            impression = impression,
            network = this@IronSourceLoadListener.network,
            onTime = true,
            bidContext = adapterContext,
            adConfig = adapter.bannerConfig
        )

        // From here the layout belongs to the banner ad, so the cancel handler and the failure
        // path skip their cleanup.
        loadingFlag.set(false)

        val result = IronSourceBannerAd(
            bannerView = bannerLayout,
            impression = impression,
            params = params,
            adUnitId = this@IronSourceLoadListener.adUnitId,
            bannerContainer = bannerContainer,
            onDestroyed = RemoveAdUnitCallback(adapter)
        ).let { bannerAd ->
            adapter.success(
                adUnitId = this@IronSourceLoadListener.adUnitId,
                price = this@IronSourceLoadListener.price,
                ad = bannerAd
            )
        }

        if (continuation.isActive) {
            continuation.resume(result)
        } else {
            // Nobody takes the ad after cancellation, so release the layout and the unit here.
            bannerLayout.removeBannerListener()
            IronSource.destroyISDemandOnlyBanner(this@IronSourceLoadListener.adUnitId)
            adapter.loadingAdUnits.remove(instanceId)
        }
    }

    /**
     * Handed to each IronSourceBannerAd and called from its destroy, so destroying the banner lets
     * its ad unit load again.
     */
    class RemoveAdUnitCallback(
        private val adapter: IronSourceBannerAdapter
    ) : (String) -> Unit {

        override fun invoke(adUnitId: String) {
            adapter.loadingAdUnits.remove(adUnitId)
        }
    }
}
