/*
 * Runs one Inneractive post-bid banner request as an RxJava Single. The bid price selects a spot
 * and floor through the provider, and a registered banner container is required; the spot is then
 * requested on subscription. A successful load wraps the spot in an InneractiveBanner priced at
 * the floor. SDK errors and precondition failures come back as Fail values rather than Single
 * errors. A spot that is not handed to a banner is destroyed when the emitter is disposed.
 */
package com.lorrafen.ads.networks.inneractive.postbid.banner

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.banner.analytics.BannerLoggerImpl
import com.lorrafen.ads.networks.inneractive.postbid.banner.di.InneractiveBannerPostBidAdapterDi
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.banner.BannerPostBidParams
import com.lorrafen.ads.postbid.banner.BaseBannerPostBidAdapter
import com.lorrafen.ads.postbid.log.PostBidLog
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable

import java.util.concurrent.atomic.AtomicBoolean

import android.widget.FrameLayout

internal class InneractiveBannerPostBidAdapter(di: InneractiveBannerPostBidAdapterDi) :
    BaseBannerPostBidAdapter<InneractiveBannerPostBidProvider>(di.inneractivePostBidProvider, di.calendar) {

    private val loggerDi = di.loggerDi

    override fun loadInternal(
        params: BannerPostBidParams,
        requestedTimestamp: Long
    ): Single<PostBidRequestResult<Banner>> {

        // The pair is the floor price key and the spot id. If no spot sits at or above the bid,
        // the request ends at once with a Fail.
        val requestInfo: Pair<Double, String>? = provider.resolveSpotId(params.price)

        if (requestInfo == null) {
            return Single.just(PostBidRequestResult.Fail(adNetwork, "Unable to serve ad due to missing adUnit."))
        }

        val floorPrice: Double = requestInfo.first
        val spotId: String = requestInfo.second

        PostBidLog.d("[InneractiveBanner] process request with priceFloor $floorPrice & spotId: $spotId")

        // Copied into a local so the null checks smart-cast and the callbacks below keep using
        // this same container even if the property changes later.
        val bannerContainer = bannerContainer
        val bannerPosition = bannerContainer?.bannerPosition

        // Both values are needed later: the view is added to the container and the position goes
        // to the logger.
        if (bannerContainer == null || bannerPosition == null) {
            return Single.just(PostBidRequestResult.Fail(adNetwork, "Not registered."))
        }

        // The request, controller and spot are built once per loadInternal call, before
        // subscription. The spot gets its view controller here so InneractiveBanner has one to
        // cast.
        val adRequest = InneractiveAdRequest(spotId)
        val unitController = InneractiveAdViewUnitController()
        val adSpot = InneractiveAdSpotManager.get().createSpot()
        adSpot.addUnitController(unitController)

        return Single.create(object : SingleOnSubscribe<PostBidRequestResult<Banner>> {
            override fun subscribe(emitter: SingleEmitter<PostBidRequestResult<Banner>>) {
                // Cleared once the spot is handed over to the banner, which then owns its destruction
                val canDestroy = AtomicBoolean(true)

                val requestListener = object : InneractiveAdSpot.RequestListener {
                    override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
                        PostBidLog.i("[InneractiveBanner] Loading failed with error: $errorCode")
                        // Load errors are emitted through onSuccess as a Fail value, so downstream
                        // sees every outcome as a result rather than an error.
                        emitter.onSuccess(PostBidRequestResult.Fail(adNetwork, errorCode.toString()))
                    }

                    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
                        // The view is attached to the container as soon as the load succeeds,
                        // before the result is consumed. InneractiveBanner later makes it visible
                        // and removes it on destroy.
                        val bannerView = FrameLayout(bannerContainer.context)
                        bannerContainer.addBannerView(bannerView)

                        // Revenue is the spot's floor key, not the bid: a bid of 1.8 matched to
                        // the 2.5 spot reports 2.5.
                        val impressionData = ImpressionDataImpl(
                            adType = adType,
                            id = params.impressionId,
                            revenue = floorPrice,
                            requestedTimestamp = requestedTimestamp,
                            loadedTimestamp = calendar.nowTimestamp(),
                            network = AdNetwork.INNERACTIVE_POSTBID,
                            adUnit = spotId
                        )

                        val logger = BannerLoggerImpl(
                            di = loggerDi,
                            data = impressionData,
                            position = bannerPosition,
                            placement = params.placement
                        )

                        // This must come before onSuccess. RxJava disposes the emitter right after
                        // onSuccess, which runs the cancellable, and the cleared flag then keeps
                        // the spot alive for the banner.
                        canDestroy.set(false)
                        emitter.onSuccess(
                            PostBidRequestResult.Success(
                                adNetwork = provider.adNetwork,
                                price = floorPrice,
                                ad = InneractiveBanner(
                                    view = bannerView,
                                    adSpot = adSpot,
                                    impressionData = impressionData,
                                    logger = logger
                                )
                            )
                        )
                    }
                }

                // Runs on any dispose, including the automatic one after each onSuccess. After a
                // failure or an early dispose the flag is still true, so the spot is destroyed
                // here.
                emitter.setCancellable(object : Cancellable {
                    override fun cancel() {
                        if (canDestroy.get()) {
                            adSpot.destroy()
                        }
                    }
                })
                // The listener is registered before requestAd so that the request's callbacks have
                // a listener to reach.
                adSpot.setRequestListener(requestListener)
                adSpot.requestAd(adRequest)
            }
        })
    }

}
