package com.lorrafen.ads.bid.analytics

import com.lorrafen.ads.AdType
import ads.impression.ImpressionId

/**
 * Sends bid attempt stats to analytics, either one event for a whole auction or one event per
 * attempt.
 */
interface BidLogger {

    /**
     * Logs entire auction with the data of all its bid attempts.
     *
     * @param adType ad type auction is for.
     * @param impressionId ad impression id this auction is part of.
     * @param auctionTimeoutMillis bid timeout of the auction in millis.
     * @param attemptsData list of bid attempts data containing basic stats of every attempt.
     */
    fun logAttemptPreBid(
        adType: AdType,
        impressionId: ImpressionId,
        auctionTimeoutMillis: Long,
        attemptsData: List<BidAttemptData>
    )

    /**
     * Logs a bid attempt data.
     *
     * @param adType ad type the bid attempt is for.
     * @param attemptData what to log.
     */
    fun logAttemptPreBid(adType: AdType, attemptData: BidAttemptData)
}
