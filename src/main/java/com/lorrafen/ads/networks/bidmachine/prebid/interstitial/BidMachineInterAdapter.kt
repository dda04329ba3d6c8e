/*
 * Loads a BidMachine interstitial bid and maps it to a Bid. loadBidInternal adapts the
 * listener-based InterstitialRequest to an RxJava Single, and mapResult takes the request it
 * emits, extracts its keywords and auction price, and rewrites the price floor keyword under the
 * provider's pfKey with BidPriceConverter. The flow matches the banner adapter, except that no
 * size is set.
 */
package com.lorrafen.ads.networks.bidmachine.prebid.interstitial

import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import com.lorrafen.ads.bid.provider.BidPriceConverter

import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import io.reactivex.Single

internal class BidMachineInterAdapter(
    override val provider: BidMachineInterstitialBidProvider
) : BaseBidAdapter<InterstitialRequest>(
    adType = AdType.INTERSTITIAL
) {

    override fun loadBidInternal(): Single<InterstitialRequest> {
        // The request is built and sent only on subscription, and the first listener callback
        // decides whether the Single succeeds or fails.
        return Single.create<InterstitialRequest> { emitter ->
            val interstitialRequest = InterstitialRequest.Builder()
                .setListener(object : AdRequest.AdRequestListener<InterstitialRequest> {
                    override fun onRequestSuccess(
                        interstitialRequest: InterstitialRequest,
                        auctionResult: AuctionResult
                    ) {
                        emitter.onSuccess(interstitialRequest)
                    }

                    override fun onRequestFailed(
                        interstitialRequest: InterstitialRequest,
                        bmError: BMError
                    ) {
                        // Only the BMError message is kept in the thrown Exception.
                        emitter.onError(Exception(bmError.message))
                    }

                    override fun onRequestExpired(interstitialRequest: InterstitialRequest) {
                        // Expiry before use counts as a failed bid.
                        emitter.onError(Exception("onRequestExpired"))
                    }
                })
                .build()
            // This starts the auction with the provider's context, and its result comes back
            // through the listener.
            interstitialRequest.request(provider.context)
        }
    }

    override fun mapResult(result: InterstitialRequest): Bid {
        // A null fetch result becomes empty, so toKeywords always receives a value.
        val keywords = BidMachineFetcher.fetch(result).orEmpty()
        val originalKw = BidMachineFetcher.MoPub.toKeywords(keywords)
        // With no auction result or price, the bid price falls back to 0f.
        val price = result.auctionResult?.price?.toFloat() ?: 0f

        // The floor value under pfKey is turned into a range for the interstitial ad type.
        val convertedKw = BidPriceConverter.pfToRange(
            bid = originalKw,
            adType = adType,
            pfKey = provider.pfKey
        )

        BidManagerLog.v(
            "$adNetwork-$adType. Bid conversion: $originalKw->$convertedKw"
        )

        // The price is the raw auction value, and the payload holds the converted keywords.
        return Bid(
            network = adNetwork,
            adapterId = id,
            price = price,
            payload = convertedKw
        )
    }

}
