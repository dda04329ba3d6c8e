/*
 * Loads an AdMob banner for a post-bid request and returns it as a Single of PostBidRequestResult.
 * loadInternal() first maps the bid price to a price floor and ad unit through the provider, and
 * it also needs a registered banner container; if either is missing it returns an immediate Fail.
 * It then creates an AdView sized for phone or tablet, adds it to the container, and starts the
 * load on subscription. A loaded ad is wrapped in an AdMobBanner with impression data and a
 * logger, and a load failure becomes a Fail with the provider's mapped message.
 */
package com.lorrafen.ads.networks.admob.postbid.banner

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.banner.analytics.BannerLoggerImpl
import com.lorrafen.ads.networks.admob.postbid.banner.di.AdMobBannerPostBidAdapterDi
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.banner.BannerPostBidParams
import com.lorrafen.ads.postbid.banner.BaseBannerPostBidAdapter
import com.lorrafen.ads.postbid.log.PostBidLog
import com.lorrafen.extensions.isTablet
import com.lorrafen.extensions.removeFromParent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * AdMob implementation of [BannerPostBidAdapter]
 */
internal class AdMobBannerPostBidAdapter(di: AdMobBannerPostBidAdapterDi) : BaseBannerPostBidAdapter<AdMobBannerPostBidProvider>(
    di.adMobPostBidProvider,
    di.calendar
) {

    private val loggerDi = di.loggerDi

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun loadInternal(
        params: BannerPostBidParams,
        requestedTimestamp: Long
    ): Single<PostBidRequestResult<Banner>> {
        // The provider picks the first entry, in the config's iteration order, whose key is not
        // below the price. For example, price 1.5 with keys 1.0 then 2.0 gives price floor 2.0 and
        // that key's ad unit.
        val (priceFloor, adUnitId) = provider.resolveAdUnitId(params.price)
            ?: return Single.just(
                PostBidRequestResult.Fail(adNetwork, "Unable to serve ad due to missing adUnit.")
            )

        PostBidLog.d("[AdMobBanner] process request with priceFloor $priceFloor & adUnit: $adUnitId")

        // Copied to a local so the same container is used for the null check, the view creation
        // and the addition below.
        val bannerContainer = bannerContainer
        val position = bannerContainer?.bannerPosition
            ?: return Single.just(
                PostBidRequestResult.Fail(adNetwork, "Not registered.")
            )

        val bannerView = AdView(bannerContainer.context).apply {
            adSize =
                if (context.isTablet()) AdSize.LEADERBOARD
                else AdSize.BANNER
        }
        // The view is added when loadInternal() is called, before any subscription starts the
        // load.
        bannerContainer.addBannerView(bannerView)
        bannerView.adUnitId = adUnitId

        return Single.create<PostBidRequestResult<Banner>> { emitter ->
            val isInProgress = AtomicBoolean(true)
            bannerView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    val impData = ImpressionDataImpl(
                        adType,
                        params.impressionId,
                        priceFloor,
                        requestedTimestamp,
                        calendar.nowTimestamp(),
                        AdNetwork.ADMOB_POSTBID,
                        adUnitId,
                        bannerView.responseInfo?.responseId
                    )
                    val bannerLogger = BannerLoggerImpl(
                        impData,
                        position,
                        params.placement,
                        loggerDi
                    )
                    val banner = AdMobBanner(
                        adMobBannerView = bannerView,
                        impressionData = impData,
                        logger = bannerLogger
                    )

                    // The flag is cleared only on a successful load, so a later cancellation
                    // leaves alone the view that now belongs to the returned AdMobBanner.
                    isInProgress.set(false)
                    emitter.onSuccess(PostBidRequestResult.Success(provider.adNetwork, priceFloor, banner))
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    emitter.onSuccess(
                        PostBidRequestResult.Fail(adNetwork, provider.mapErrorCode(errorCode))
                    )
                }
            }

            // On disposal before a successful load, the listener is detached and the view is
            // destroyed and removed from its container.
            emitter.setCancellable {
                if (isInProgress.get()) {
                    with(bannerView) {
                        adListener = null
                        destroy()
                        removeFromParent()
                    }
                }
            }

            val request = GooglePlayServicesAdapterConfiguration
                .forwardNpaIfSet(AdRequest.Builder())
                .build()
            bannerView.loadAd(request)
        }
    }
}
