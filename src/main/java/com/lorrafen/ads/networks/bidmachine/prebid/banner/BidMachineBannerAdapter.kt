/*
 * Loads a BidMachine banner bid and turns it into a Bid for the bidding flow. loadBidInternal
 * wraps the callback-based BannerRequest in an RxJava Single, and mapResult then reads the winning
 * request's keywords and price. Before they become the bid payload, the price floor keyword named
 * by the provider's pfKey is rewritten into a range by BidPriceConverter.
 */
package com.lorrafen.ads.networks.bidmachine.prebid.banner

import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import com.lorrafen.ads.bid.provider.BidPriceConverter

import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import io.reactivex.Single

/**
 * Provides banner bids from Bid Machine.
 */
internal class BidMachineBannerAdapter(
    override val provider: BidMachineBannerBidProvider
) : BaseBidAdapter<BannerRequest>(
    adType = AdType.BANNER
) {

    override fun loadBidInternal(): Single<BannerRequest> {
        // Tablets request a 728x90 banner and other devices a 320x50 one.
        val sizeInDp = if (provider.isTablet) {
            BannerSize.Size_728x90
        } else {
            BannerSize.Size_320x50
        }

        // Nothing is requested until the Single is subscribed, and every listener callback settles
        // it with either a success or an error.
        return Single.create<BannerRequest> { emitter ->
            val bannerRequest = BannerRequest.Builder()
                .setSize(sizeInDp)
                .setListener(object : AdRequest.AdRequestListener<BannerRequest> {
                    override fun onRequestSuccess(
                        bannerRequest: BannerRequest,
                        auctionResult: AuctionResult
                    ) {
                        emitter.onSuccess(bannerRequest)
                    }

                    override fun onRequestFailed(
                        bannerRequest: BannerRequest,
                        bmError: BMError
                    ) {
                        // The BMError is reduced to its message, so its other details do not reach
                        // subscribers.
                        emitter.onError(Exception(bmError.message))
                    }

                    override fun onRequestExpired(bannerRequest: BannerRequest) {
                        // An expired request is reported as an error, so no bid is produced from
                        // it.
                        emitter.onError(Exception("onRequestExpired"))
                    }
                })
                .build()
            // This call starts the auction, and its outcome arrives later through the listener
            // above.
            bannerRequest.request(provider.context)
        }
    }

    override fun mapResult(result: BannerRequest): Bid {
        // A null fetch result is replaced with an empty value, so keyword conversion still runs.
        val keywords = BidMachineFetcher.fetch(result).orEmpty()
        val originalBannerKw = BidMachineFetcher.MoPub.toKeywords(keywords)
        // A missing auction result or price gives a bid price of 0f.
        val price = result.auctionResult?.price?.toFloat() ?: 0f

        // The price floor keyword under pfKey is converted to a range for the banner ad type.
        val convertedKw = BidPriceConverter.pfToRange(
            bid = originalBannerKw,
            adType = adType,
            pfKey = provider.pfKey
        )

        BidManagerLog.v(
            "$adNetwork-$adType. Bid conversion: $originalBannerKw->$convertedKw"
        )

        // The bid carries the raw auction price, while its payload holds the converted keywords.
        return Bid(
            network = adNetwork,
            adapterId = id,
            price = price,
            payload = convertedKw
        )
    }

}
