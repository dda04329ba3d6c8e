/*
 * Describes the banner ad section of a JSON configuration as nested Gson-mapped data classes, with
 * each annotation binding a snake_case key to a Kotlin property. Every property is nullable and
 * defaults to null, so missing keys leave nulls that readers must replace with their own
 * fallbacks. On/off switches arrive as integers rather than booleans.
 */
package com.lorrafen.ads.config.dto

import com.google.gson.annotations.SerializedName

/**
 * The top-level fields hold banner-wide values, while the twopenny, prebid, mediator and postbid
 * keys each deserialize into one of the nested classes below. timeShowByNetworkSeconds is a
 * per-network map kept next to the single default.
 */
internal data class BannerConfigDto(
    @SerializedName("enabled")
    val isEnabled: Int? = null,
    @SerializedName("placements")
    val placements: Set<String>? = null,
    @SerializedName("time_show")
    val defaultTimeShowSeconds: Long? = null,
    @SerializedName("time_show_by_network")
    val timeShowByNetworkSeconds: Map<String, Long>? = null,
    @SerializedName("precache_time")
    val preCacheTimeSeconds: Long? = null,
    @SerializedName("retry_strategy")
    val retryStrategy: List<Long>? = null,
    @SerializedName("twopenny")
    val twoPennyConfig: TwoPennyConfigDto? = null,
    @SerializedName("wait_postbid")
    val shouldWaitPostBid: Int? = null,
    @SerializedName("prebid")
    val preBidConfig: PreBidConfigDto? = null,
    @SerializedName("mediator")
    val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("postbid")
    val postBidConfig: PostBidConfigDto? = null
) {

    internal data class TwoPennyConfigDto(
        @SerializedName("enabled")
        val isEnabled: Int? = null,
        @SerializedName("time_show")
        val timeShowSeconds: Long? = null,
        @SerializedName("precache_time")
        val preCacheTimeSeconds: Long? = null,
        @SerializedName("switch_barrier")
        val switchBarrier: Int? = null
    )

    /**
     * The overrides satisfy BasePreBidConfigDto, so code written against that interface can read
     * these values without depending on the banner type.
     */
    internal data class PreBidConfigDto(
        @SerializedName("enabled")
        override val isEnabled: Int? = null,
        @SerializedName("min_price")
        override val defaultMinPrice: Float? = null,
        @SerializedName("min_price_by_network")
        override val minPriceByNetwork: Map<String, Float>? = null,
        @SerializedName("networks")
        override val networks: Set<String>? = null
    ) : BasePreBidConfigDto

    internal data class MediatorConfigDto(
        @SerializedName("enabled")
        val isEnabled: Int? = null
    )

    /**
     * Implements BasePostBidConfigDto the same way; min_price and price_floor_step are Double
     * here, whereas prebid prices are Float.
     */
    internal data class PostBidConfigDto(
        @SerializedName("enabled")
        override val isEnabled: Int? = null,
        @SerializedName("tmax")
        override val auctionTimeoutMillis: Long? = null,
        @SerializedName("min_price")
        override val minPrice: Double? = null,
        @SerializedName("price_floor_step")
        override val priceFloorStep: Double? = null,
        @SerializedName("networks")
        override val networks: Set<String>? = null,
    ) : BasePostBidConfigDto

}
