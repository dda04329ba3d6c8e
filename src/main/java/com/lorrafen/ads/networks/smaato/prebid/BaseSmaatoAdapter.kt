/*
 * Base for Smaato pre-bid adapters: subclasses start a unified-bidding request inside a Single and
 * pass it the listener from createListener, which turns the callback into success or error. A
 * successful UBBid then goes through mapResult to become a Bid. The ad group name is the
 * provider's ad space ID.
 */
package com.lorrafen.ads.networks.smaato.prebid

import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import com.smaato.sdk.ub.UBBid
import com.smaato.sdk.ub.UBBidRequestError
import com.smaato.sdk.ub.UnifiedBidding

import io.reactivex.SingleEmitter

internal abstract class BaseSmaatoAdapter(
    override val provider: BaseSmaatoBidProvider,
    adType: AdType
) : BaseBidAdapter<UBBid>(adType) {

    override val adGroupName: String
        get() = provider.adSpaceId

    protected fun createListener(emitter: SingleEmitter<UBBid>): UnifiedBidding.PrebidListener {
        return object : UnifiedBidding.PrebidListener {
            override fun onPrebidResult(bid: UBBid?, e: UBBidRequestError?) {
                if (bid != null) {
                    emitter.onSuccess(bid)
                } else {
                    emitter.onError(Exception(e!!.error.toString()))
                }
            }
        }
    }

    /**
     * The price is narrowed to a Float, and the keyword string is the MoPub prebid keyword
     * followed by ",key:value" for each metadata entry; for example, "kw" with metadata {a=1}
     * gives "kw,a:1".
     */
    override fun mapResult(result: UBBid): Bid {
        return Bid(
            adNetwork,
            id,
            result.bidPrice.toFloat(),
            buildString {
                append(result.mopubPrebidKeyword)
                result.metadata.forEach {
                    append(",")
                    append("${it.key}:${it.value}")
                }
            }
        )
    }
}
