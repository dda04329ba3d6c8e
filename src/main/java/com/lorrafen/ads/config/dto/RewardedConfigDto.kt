/*
 * Gson-mapped rewarded-ad settings, with nested pre-bid, mediator and post-bid stage blocks.
 * Switches such as enabled are stored as integers, not booleans. Every property defaults to null,
 * so a key missing from the JSON stays null and callers must choose their own fallbacks.
 */
package com.lorrafen.ads.config.dto

import com.google.gson.annotations.SerializedName

internal data class RewardedConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("placements") val placements: Set<String>? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
    @SerializedName("show_without_connection") val shouldShowWithoutConnection: Int? = null,
    @SerializedName("wait_postbid") val shouldWaitPostBid: Int? = null,
    @SerializedName("prebid") val preBidConfig: PreBidConfigDto? = null,
    @SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("postbid") val postBidConfig: PostBidConfigDto? = null,
) {

    /**
     * Pre-bid stage fills the properties required by BasePreBidConfigDto, with one default floor
     * plus per-network floors keyed by network name.
     */
    internal data class PreBidConfigDto(
        @SerializedName("enabled") override val isEnabled: Int? = null,
        @SerializedName("min_price") override val defaultMinPrice: Float? = null,
        @SerializedName("min_price_by_network") override val minPriceByNetwork: Map<String, Float>? = null,
        @SerializedName("networks") override val networks: Set<String>? = null,
    ) : BasePreBidConfigDto

    /**
     * The mediator stage carries only its enabled flag.
     */
    internal data class MediatorConfigDto(
        @SerializedName("enabled") val isEnabled: Int? = null,
    )

    /**
     * Post-bid stage: the JSON key tmax fills auctionTimeoutMillis, and its prices are Double,
     * unlike the pre-bid Float values.
     */
    internal data class PostBidConfigDto(
        @SerializedName("enabled") override val isEnabled: Int? = null,
        @SerializedName("tmax") override val auctionTimeoutMillis: Long? = null,
        @SerializedName("min_price") override val minPrice: Double? = null,
        @SerializedName("price_floor_step") override val priceFloorStep: Double? = null,
        @SerializedName("networks") override val networks: Set<String>? = null,
    ) : BasePostBidConfigDto
}
