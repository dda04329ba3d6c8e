package com.lorrafen.ads.networks.facebook.prebid

import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import com.lorrafen.ads.bid.provider.BidPriceConverter
import io.reactivex.Single

/**
 * Facebook pre-bid of a full-screen format: a Bidding Kit bid for the provider's placement, whose
 * win or loss is reported back through [FacebookBid].
 */
internal abstract class BaseFacebookVideoAdapter(
    adType: AdType,
    private val format: FacebookAdBidFormat,
    override val provider: BaseFacebookBidProvider
) : BaseBidAdapter<BidWithNotification>(adType) {

    override fun loadBidInternal(): Single<BidWithNotification> =
        Single.create { emitter ->
            FacebookBidder.Builder(provider.appId, provider.placement, format, provider.bidderToken)
                .setTestMode(provider.isTestModeEnabled)
                .build()
                .retrieveBid(object : FacebookBidder.BidResponseCallback {
                    override fun onResponse(bid: BidWithNotification) {
                        emitter.onSuccess(bid)
                    }

                    override fun onFailure(errorMessage: String) {
                        emitter.onError(Exception(errorMessage))
                    }
                })
        }

    override fun mapResult(result: BidWithNotification): Bid {
        val price = result.price.toFloat()
        val pf = "${provider.pfKey}:$price"
        val pfRange = BidPriceConverter.pfToRange(pf, adType, provider.pfKey)
        BidManagerLog.v("$adNetwork-$adType. Bid conversion: $pf->$pfRange")
        return FacebookBid(adNetwork, id, price, pfRange, result)
    }
}
