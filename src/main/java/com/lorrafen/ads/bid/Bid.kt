package com.lorrafen.ads.bid

import com.lorrafen.ads.AdNetwork

/**
 * A pre-bid answer of one network: its price and the keywords ([payload]) that carry it to the
 * mediator. A network that wants to hear the auction's outcome overrides [reportWin] and
 * [reportLoss], each reported once.
 */
open class Bid(
    val network: AdNetwork,
    val adapterId: String,
    val price: Float,
    val payload: String
) {
    protected var isReported = false

    open fun reportWin() {
        isReported = true
    }

    open fun reportLoss() {
        isReported = true
    }

    override fun toString(): String = "Bid($adapterId, $price)"
}
