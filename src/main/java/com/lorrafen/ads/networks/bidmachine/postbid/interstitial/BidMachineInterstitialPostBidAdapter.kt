/*
 * Loads a BidMachine interstitial for one post-bid request and emits the outcome as a single
 * result. Each subscription builds a new SDK ad and sets the request price as the floor. A load
 * emits Success wrapping a BidMachineInterstitial; a failure emits Fail with the SDK message.
 * Disposal before handover destroys the pending ad.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.interstitial

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionDataImpl
import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialLoggerImpl
import com.lorrafen.ads.networks.bidmachine.postbid.interstitial.di.BidMachineInterstitialPostBidAdapterDi
import com.lorrafen.ads.postbid.PostBidRequestResult
import com.lorrafen.ads.postbid.interstitial.BaseInterstitialPostBidAdapter
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidParams
import com.lorrafen.ads.postbid.log.PostBidLog
import com.lorrafen.ads.utils.fromCpm
import com.lorrafen.ads.utils.toCpm

import io.bidmachine.PriceFloorParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.interstitial.SimpleInterstitialListener
import io.bidmachine.utils.BMError
import io.reactivex.Single

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Post-bid interstitial adapter for BidMachine network.
 * @see [com.lorrafen.ads.AdNetwork.BIDMACHINE_POSTBID]
 */
internal class BidMachineInterstitialPostBidAdapter(
    di: BidMachineInterstitialPostBidAdapterDi
) : BaseInterstitialPostBidAdapter<BidMachineInterstitialPostBidProvider>(di.postBidProvider, di.calendar) {

    private val loggerDi = di.loggerDi

    override fun loadInternal(
        params: InterstitialPostBidParams,
        requestedTimestamp: Long
    ): Single<PostBidRequestResult<Interstitial>> {
        val price = params.price
        PostBidLog.d("[BidMachineInter] process request with priceFloor $price")

        return Single.create<PostBidRequestResult<Interstitial>> { emitter ->
            // stays true until the loaded ad is handed over, so cancelling only detaches a pending load
            val dispose = AtomicBoolean(true)

            val interstitial = InterstitialAd(params.activity)
            interstitial.setListener(object : SimpleInterstitialListener() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // Revenue is the auction price converted by fromCpm. If the auction result or
                    // its price is null, the requested floor price is used instead.
                    val responsePrice = ad.auctionResult?.price?.fromCpm() ?: price
                    val impressionData = ImpressionDataImpl(
                        adType = adType,
                        id = params.impressionId,
                        revenue = responsePrice,
                        requestedTimestamp = requestedTimestamp,
                        loadedTimestamp = calendar.nowTimestamp(),
                        network = AdNetwork.BIDMACHINE_POSTBID,
                        adUnit = provider.sellerId
                    )

                    val logger = InterstitialLoggerImpl(impressionData, loggerDi)

                    // The same SDK ad goes into the wrapper, whose init swaps in its own listener
                    // for later show, click and close events.
                    val response = BidMachineInterstitial(impressionData, logger, interstitial)

                    val requestResult = PostBidRequestResult.Success(
                        adNetwork = provider.adNetwork,
                        price = responsePrice,
                        ad = response
                    )

                    // This must come before onSuccess, because emitting success disposes the
                    // emitter and runs the cancellable. Keeping it false there stops the
                    // cancellable from destroying the ad that was just handed over.
                    dispose.set(false)
                    emitter.onSuccess(requestResult)
                }

                override fun onAdLoadFailed(ad: InterstitialAd, e: BMError) {
                    // A failed load is emitted as a value, so subscribers never get an error
                    // signal. The flag is still true here, so the cancellable then destroys this
                    // ad.
                    emitter.onSuccess(PostBidRequestResult.Fail(adNetwork, e.message))
                }
            })
            // On disposal before the ad is handed over, the listener is detached, so a late callback
            // cannot emit, and the pending ad is destroyed.
            emitter.setCancellable {
                if (dispose.get()) {
                    interstitial.setListener(null)
                    interstitial.destroy()
                }
            }

            // The request price is converted with toCpm and passed as the only price floor.
            val request = InterstitialRequest.Builder()
                .setPriceFloorParams(
                    PriceFloorParams()
                        .addPriceFloor(price.toCpm())
                )
                .build()

            // The listener and cancellable are set before load starts, so a quick callback or an
            // early disposal is already covered.
            interstitial.load(request)
        }
    }

}
