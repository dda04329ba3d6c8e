/*
 * Loads one Smaato banner for a post-bid request and emits the outcome as a Single. The price is
 * mapped through the provider to a floor and ad space id, and a new BannerView is attached to the
 * registered container. The SDK listener then turns a load into a SmaatoBanner with its own
 * impression data and logger, or a failure into a Fail result. A missing ad space or container
 * fails at once, before any view is created. The cancel handler destroys the view unless a banner
 * was handed out.
 */
package com.lorrafen.ads.networks.smaato.postbid.banner

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.banner.analytics.BannerLogger
import com.lorrafen.ads.controller.banner.analytics.BannerLoggerImpl
import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDi
import com.lorrafen.ads.networks.smaato.postbid.banner.di.SmaatoBannerPostBidAdapterDi
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.banner.BannerPostBidParams
import com.lorrafen.ads.postbid.banner.BaseBannerPostBidAdapter
import com.lorrafen.ads.postbid.log.PostBidLog
import com.lorrafen.extensions.isTablet
import com.lorrafen.extensions.removeFromParent
import com.smaato.sdk.banner.ad.BannerAdSize
import com.smaato.sdk.banner.widget.BannerError
import com.smaato.sdk.banner.widget.BannerView
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

internal class SmaatoBannerPostBidAdapter(di: SmaatoBannerPostBidAdapterDi) :
    BaseBannerPostBidAdapter<SmaatoBannerPostBidProvider>(di.postBidProvider, di.calendar) {

    /**
     * Kept to build a BannerLogger for each loaded banner.
     */
    private val loggerDi: BannerLoggerDi = di.loggerDi

    override fun loadInternal(
        params: BannerPostBidParams,
        requestedTimestamp: Long
    ): Single<PostBidRequestResult<Banner>> {
        val price = params.price
        // Fails fast when no configured floor is at or above the price. For example, with floors
        // 0.5 and 1.0, a bid of 1.2 returns this Fail.
        val (priceFloor, adSpaceId) = provider.resolveAdSpaceId(price)
            ?: return Single.just(PostBidRequestResult.Fail(adNetwork, "Unable to serve ad due to missing adUnit."))

        PostBidLog.d("[SmaatoBanner] process request with priceFloor $priceFloor & adSpaceId: $adSpaceId")

        val container = bannerContainer

        // Null when no container is registered or it has no position. Either way the call fails
        // before any view exists, so nothing needs cleanup.
        val position = container?.bannerPosition
            ?: return Single.just(PostBidRequestResult.Fail(adNetwork, "Not registered."))

        // The view is created and added when loadInternal is called. The listener and loadAd only
        // run once the Single is subscribed.
        val bannerView = BannerView(container.context)

        //Add view to window
        container.addBannerView(bannerView)

        return Single.create<PostBidRequestResult<Banner>> { emitter ->
            val dispose = AtomicBoolean(true)

            //Subscribe for event back
            bannerView.setEventListener(object : BannerView.EventListener {
                override fun onAdLoaded(view: BannerView) {

                    //Get banner type
                    val adType = adType

                    //Get impression id, auction request timestamp & ad network
                    val impressionId = params.impressionId
                    // Revenue below is the matched price floor, not the bid price, and the loaded
                    // timestamp is taken when the SDK reports the load.
                    val eventTimestamp = calendar.nowTimestamp()

                    val adNetwork = AdNetwork.SMAATO_POSTBID

                    //Get creative id
                    val creativeId = bannerView.creativeId

                    //Impression data model, shared by logger and banner
                    val impressionData = ImpressionDataImpl(
                        adType = adType,
                        id = impressionId,
                        revenue = priceFloor,
                        requestedTimestamp = requestedTimestamp,
                        loadedTimestamp = eventTimestamp,
                        network = adNetwork,
                        adUnit = adSpaceId,
                        creativeId = creativeId
                    )

                    //Create logger
                    val logger: BannerLogger =
                        BannerLoggerImpl(impressionData, position, params.placement, loggerDi)

                    //Create banner
                    val banner = SmaatoBanner(
                        smaatoBannerView = bannerView,
                        impressionData = impressionData,
                        logger = logger
                    )

                    // Ownership of the view passes to the banner here. The cancel handler also
                    // runs when the emitter is disposed after success, and this flag makes it
                    // leave the view alive.
                    dispose.set(false)
                    emitter.onSuccess(
                        PostBidRequestResult.Success(
                            this@SmaatoBannerPostBidAdapter.adNetwork,
                            priceFloor,
                            banner
                        )
                    )
                }

                // The flag stays true on failure, so completing the Single here lets the cancel
                // handler destroy and detach the view.
                override fun onAdFailedToLoad(view: BannerView, error: BannerError) {
                    emitter.onSuccess(PostBidRequestResult.Fail(adNetwork, error.toString()))
                }

                override fun onAdClicked(view: BannerView) {}
                override fun onAdTTLExpired(view: BannerView) {}
                override fun onAdImpression(view: BannerView) {}
            })

            // Runs on cancellation, on disposal and after either result is emitted. It only tears
            // the view down when no banner took ownership of it.
            emitter.setCancellable {
                if (dispose.get()) {
                    bannerView.run {
                        //Remove listener
                        setEventListener(null)

                        destroy()
                        removeFromParent()
                    }
                }
            }

            //Load ad
            val adSize = if (bannerView.context.isTablet()) {
                BannerAdSize.LEADERBOARD_728x90
            } else {
                BannerAdSize.XX_LARGE_320x50
            }
            // Tablets request the 728x90 leaderboard, and other devices request 320x50. The result
            // arrives through the listener set above.
            bannerView.loadAd(adSpaceId, adSize)
        }
    }

}
