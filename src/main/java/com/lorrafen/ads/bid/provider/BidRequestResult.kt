package com.lorrafen.ads.bid.provider

import com.lorrafen.ads.bid.Bid

/**
 * Represents result of internal [BidAdapterApi].
 */
sealed class BidRequestResult {
    /**
     * Identifies the adapter that produced this result, whether it succeeded or failed.
     */
    abstract val adapterId: String

    /**
     * Request was finished successfully
     */
    data class Success(override val adapterId: String, val bid: Bid) : BidRequestResult()

    /**
     * Error occurred during getting bid
     */
    data class Fail(override val adapterId: String, val issue: String) : BidRequestResult()
}
