/*
 * Runs one BidMachine banner post-bid request as a Single of PostBidRequestResult. A new
 * BannerView is added to the registered container and loaded with the caller's price as the floor.
 * On success it is wrapped in a BidMachineBanner, which then owns the view; a failure emits a Fail
 * result, and disposal before success destroys the view.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.banner

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.banner.analytics.BannerLoggerImpl
import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDi
import com.lorrafen.ads.networks.bidmachine.postbid.banner.di.BidMachineBannerPostBidAdapterDi
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.banner.BannerPostBidParams
import com.lorrafen.ads.postbid.banner.BaseBannerPostBidAdapter
import com.lorrafen.ads.postbid.log.PostBidLog
import com.lorrafen.ads.utils.fromCpm
import com.lorrafen.ads.utils.toCpm
import com.lorrafen.extensions.isTablet
import com.lorrafen.extensions.removeFromParent
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener
import io.bidmachine.utils.BMError
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Post-bid adapter for BidMachine banners.
 */
internal class BidMachineBannerPostBidAdapter(
    di: BidMachineBannerPostBidAdapterDi,
) : BaseBannerPostBidAdapter<BidMachineBannerPostBidProvider>(
    provider = di.postBidProvider,
    calendar = di.calendar,
) {

    private val loggerDi: BannerLoggerDi = di.loggerDi

    override fun loadInternal(
        params: BannerPostBidParams,
        requestedTimestamp: Long
    ): Single<PostBidRequestResult<Banner>> {
        val priceFloor = params.price

        PostBidLog.d("[BidMachineBanner] process request with priceFloor $priceFloor")

        // Without a registered container there is no position or context, so the request fails at
        // once and no view is created.
        val container = bannerContainer
        val position = container?.bannerPosition
            ?: return Single.just(PostBidRequestResult.Fail(adNetwork, "Not registered."))

        val context = container.context
        val isTablet = context.isTablet()
        // Tablets request the 728x90 size, other devices 320x50.
        val size = if (isTablet) BannerSize.Size_728x90 else BannerSize.Size_320x50

        val adView = BannerView(context)
        container.addBannerView(adView)
        return Single.create<PostBidRequestResult<Banner>> { emitter ->
            val isAlive = AtomicBoolean(true)
            adView.listener = object : SimpleBannerListener() {
                override fun onAdLoaded(ad: BannerView) {
                    // The auction price, converted from CPM, is the revenue and the result price;
                    // if the auction result or its price is missing, the requested floor is used.
                    val finalPrice = ad.auctionResult?.price?.fromCpm() ?: priceFloor
                    val impressionData = ImpressionDataImpl(
                        adType = adType,
                        id = params.impressionId,
                        revenue = finalPrice,
                        requestedTimestamp = requestedTimestamp,
                        loadedTimestamp = calendar.nowTimestamp(),
                        network = AdNetwork.BIDMACHINE_POSTBID,
                        adUnit = provider.sellerId
                    )
                    val logger = BannerLoggerImpl(
                        data = impressionData,
                        position = position,
                        placement = params.placement,
                        di = loggerDi
                    )
                    val banner = BidMachineBanner(adView, impressionData, logger)
                    // Cleared before emitting, because onSuccess disposes the emitter and runs the
                    // cancellable, which must not destroy the view the banner now owns.
                    isAlive.set(false)
                    emitter.onSuccess(PostBidRequestResult.Success(provider.adNetwork, finalPrice, banner))
                }

                override fun onAdLoadFailed(ad: BannerView, error: BMError) {
                    // Load failures are emitted as a successful Fail result carrying the SDK
                    // message, so the Single never ends with an error.
                    emitter.onSuccess(PostBidRequestResult.Fail(adNetwork, error.message))
                }
            }
            // Runs on disposal and after any emission; while isAlive is true it drops the
            // listener, destroys the view and detaches it.
            emitter.setCancellable {
                if (isAlive.get()) {
                    adView.listener = null
                    adView.destroy()
                    adView.removeFromParent()
                }
            }
            val requestBuilder = BannerRequest.Builder().setSize(size)
            // The floor is converted to CPM for BidMachine and sent as a single floor entry.
            adView.load(requestBuilder.setPriceFloorParams(PriceFloorParams().addPriceFloor(priceFloor.toCpm())).build())
        }
    }

}
