/*
 * Fakes a bidder for testing. Each load waits a configured delay and then yields the next scripted
 * Bid, or a "no_fill" error when the entry is null, cycling through the list.
 */
package com.lorrafen.ads.networks.debug.prebid

import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import com.lorrafen.ads.bid.provider.BaseBidAdapter
import com.lorrafen.ads.bid.provider.BidProvider
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class DebugBidAdapter(
        val key: String,
        adType: AdType,
        override val provider: BidProvider,
        private val responses: List<Pair<Long, Bid?>>
) : BaseBidAdapter<Bid>(adType) {

    override val id: String = key
    private var index: Int = 0

    override val adGroupName: String
        get() = key

    override val adUnitName: String
        get() = key

    override fun loadBidInternal(): Single<Bid> {
        val (time, result) = responses[index]
        BidManagerLog.v("Load Bid $id $adType time: $time, result $result")
        // The index advances when the Single is built, not when it emits. With [(100, bid), (200,
        // null)], calls alternate between waiting 100 ms then emitting the bid, and waiting 200 ms
        // then failing, before going back to the start.
        index = if (++index >= responses.size) 0
        else index

        return Single.timer(time, TimeUnit.MILLISECONDS)
                .map { result ?: throw RuntimeException("no_fill") }
    }

    override fun mapResult(result: Bid): Bid = result
}
