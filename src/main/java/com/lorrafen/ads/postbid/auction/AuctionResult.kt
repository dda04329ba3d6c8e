package com.lorrafen.ads.postbid.auction

/**
 * The outcome of an [Auction]: the winning ad, or the reason there is none.
 */
internal sealed class AuctionResult<out AdT : Any> {

    data class Success<AdT : Any>(val ad: AdT) : AuctionResult<AdT>()

    data class Fail(val error: String) : AuctionResult<Nothing>()
}
