package com.lorrafen.ads.bid.analytics

/**
 * Analytics error codes for a bid attempt.
 */
object BidAttemptErrorCode {

    /** Not initialized */
    const val NOT_INITIALIZED = "not_initialized"

    /** Bid manager was disabled */
    const val DISABLED = "disabled"

    /** Response does not contain a bid price */
    const val MISSING_BID_PRICE = "missing_bid_price"

    /** Bid price is lower than current minimum floor */
    const val MIN_PRICE_LIMIT = "min_price_limit"

    /** Bid price was not the highest */
    const val BID_LOST = "low_bid"

    /** Bid request was timed out */
    const val TIMEOUT = "tmax"

    /** Unknown error */
    const val UNKNOWN = "unknown"
}
