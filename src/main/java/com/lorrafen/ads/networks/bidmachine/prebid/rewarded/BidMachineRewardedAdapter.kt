/*
 * Requests a BidMachine rewarded ad and turns the loaded request into a Bid. loadBidInternal wraps
 * the SDK's listener callbacks in a Single that succeeds with the request, or fails on error or
 * expiry. mapResult reads the auction price and a keyword-based price range from such a request.
 */
package com.lorrafen.ads.networks.bidmachine.prebid.rewarded

import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import com.lorrafen.ads.bid.provider.BidPriceConverter
import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher
import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError
import io.reactivex.Single

internal class BidMachineRewardedAdapter(
        override val provider: BidMachineRewardedBidProvider
) : BaseBidAdapter<RewardedRequest>(AdType.REWARDED) {

    /**
     * The request is built and sent inside Single.create, so nothing is requested until
     * subscription, and each subscription sends a new request.
     */
    override fun loadBidInternal(): Single<RewardedRequest> =
            Single.create<RewardedRequest> { emitter ->
                RewardedRequest.Builder()
                        .setListener(object : AdRequest.AdRequestListener<RewardedRequest> {
                            override fun onRequestSuccess(
                                    rewardedRequest: RewardedRequest,
                                    auctionResult: AuctionResult
                            ) {
                                emitter.onSuccess(rewardedRequest)
                            }

                            override fun onRequestFailed(
                                    rewardedRequest: RewardedRequest,
                                    bmError: BMError
                            ) {
                                // Failure and expiry both end the Single with an error. A failure
                                // carries the SDK's message, and expiry carries a fixed text.
                                emitter.onError(Exception(bmError.message))
                            }

                            override fun onRequestExpired(rewardedRequest: RewardedRequest) {
                                emitter.onError(Exception("onRequestExpired"))
                            }
                        })
                        .build()
                        .request(provider.context)
            }

    override fun mapResult(result: RewardedRequest): Bid {
        val keywords = BidMachineFetcher.fetch(result)
        // A null keyword map from fetch is replaced with an empty one before it is converted to
        // keywords.
        val setKeywords = BidMachineFetcher.MoPub.toKeywords(keywords ?: emptyMap())

        // A missing auction result or price gives 0f, so the Bid is still built. For example, a
        // price of 1.25 becomes 1.25f.
        val price = result.auctionResult?.price?.toFloat() ?: 0f
        val pf = BidPriceConverter.pfToRange(setKeywords, adType, provider.pfKey)
        BidManagerLog.v("$adNetwork-$adType. Bid conversion: $setKeywords->$pf")
        return Bid(
                adNetwork,
                id,
                price,
                pf
        )
    }
}
