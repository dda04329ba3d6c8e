/*
 * Models the interstitial ad configuration as Gson-mapped data classes, with nested objects for
 * the pre-bid, mediator and post-bid stages. Each property takes its JSON key from
 * @SerializedName, so renaming a Kotlin property keeps the wire format, while changing the
 * annotation value does not. Every property is nullable and defaults to null, so an absent key
 * leaves the field null and callers must supply their own fallback.
 */
package com.lorrafen.ads.config.dto

import com.google.gson.annotations.SerializedName

internal data class InterstitialConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("placements") val placements: Set<String>? = null,
    @SerializedName("inter_delay") val interDelaySeconds: Long? = null,
    @SerializedName("rewarded_delay") val rewardedDelaySeconds: Long? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
    @SerializedName("show_without_connection") val shouldShowWithoutConnection: Int? = null,
    @SerializedName("wait_postbid") val shouldWaitPostBid: Int? = null,
    @SerializedName("prebid") val preBidConfig: PreBidConfigDto? = null,
    @SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("postbid") val postBidConfig: PostBidConfigDto? = null
) {

    /**
     * Implements BasePreBidConfigDto, so code written against that interface also reads
     * interstitial pre-bid settings.
     */
    internal data class PreBidConfigDto(
        @SerializedName("enabled") override val isEnabled: Int? = null,
        @SerializedName("min_price") override val defaultMinPrice: Float? = null,
        @SerializedName("min_price_by_network") override val minPriceByNetwork: Map<String, Float>? = null,
        @SerializedName("networks") override val networks: Set<String>? = null
    ) : BasePreBidConfigDto

    internal data class MediatorConfigDto(
        @SerializedName("enabled") val isEnabled: Int? = null
    )

    /**
     * Its overrides come from BasePostBidConfigDto, so the key names here must stay in line with
     * that interface's properties.
     */
    internal data class PostBidConfigDto(
        @SerializedName("enabled") override val isEnabled: Int? = null,
        @SerializedName("tmax") override val auctionTimeoutMillis: Long? = null,
        @SerializedName("min_price") override val minPrice: Double? = null,
        @SerializedName("price_floor_step") override val priceFloorStep: Double? = null,
        @SerializedName("networks") override val networks: Set<String>? = null
    ) : BasePostBidConfigDto
}
