/*
 * Outcome of a bid request: either an error string or the winning bid.
 */
package com.lorrafen.ads.bid

internal sealed class BidManagerResult {
    data class Fail(val error: String) : BidManagerResult()
    data class Success(val bid: Bid) : BidManagerResult()
}
