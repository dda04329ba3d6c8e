package com.lorrafen.ads.bid

import com.lorrafen.ads.bid.config.PreBidConfig

/**
 * A [BidController] that is destroyed once; [destroyInternal] frees what the controller holds.
 */
internal abstract class BaseBidController(initialConfig: PreBidConfig) : BidController {

    override var config: PreBidConfig = initialConfig

    @Volatile
    private var destroyed = false

    fun isDestroyed(): Boolean = destroyed

    override fun destroy() {
        if (destroyed) return
        destroyed = true
        destroyInternal()
    }

    protected abstract fun destroyInternal()
}
