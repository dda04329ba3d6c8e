/*
 * Immutable value holding the post-bid enable flag, auction timeout, minimum price and floor step.
 */
package com.lorrafen.ads.postbid.config

internal data class PostBidConfigImpl(
    override val isEnabled: Boolean,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Double,
    override val priceFloorStep: Double
) : PostBidConfig
