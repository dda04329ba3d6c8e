/*
 * Maps the per-ad-network section of a configuration JSON onto Gson-bound data classes. The root
 * class binds each network's JSON key to a nested class, which holds that network's identifiers,
 * timeouts and Double-keyed maps per ad format. Every property is nullable with a null default, so
 * a key absent from the JSON leaves its property null and readers must null-check each level.
 * There is no logic here.
 */
package com.lorrafen.ads.config.dto

import com.google.gson.annotations.SerializedName
import java.util.NavigableMap
import java.util.SortedMap

/**
 * Each network is optional: JSON naming only one network yields a root whose other seven
 * properties are null.
 */
internal data class NetworksConfigDto(
    @SerializedName("mopub")
    val moPubConfig: MoPubConfigDto? = null,
    @SerializedName("amazon")
    val amazonConfig: AmazonConfigDto? = null,
    @SerializedName("admob")
    val adMobConfig: AdMobConfigDto? = null,
    @SerializedName("bidmachine")
    val bidMachineConfig: BidMachineConfigDto? = null,
    @SerializedName("facebook")
    val facebookConfig: FacebookConfigDto? = null,
    @SerializedName("pubnative")
    val pubNativeConfig: PubNativeConfigDto? = null,
    @SerializedName("smaato")
    val smaatoConfig: SmaatoConfigDto? = null,
    @SerializedName("inneractive")
    val inneractiveConfig: InneractiveConfigDto? = null
) {

    /**
     * The four timeouts are Long, so Gson rejects a fractional JSON number here instead of
     * rounding it. partnersEnabled maps strings to Int, not Boolean.
     */
    internal data class MoPubConfigDto(
        @SerializedName("banner_attempt_timeout")
        val bannerAttemptTimeoutSeconds: Long? = null,
        @SerializedName("inter_attempt_timeout")
        val interAttemptTimeoutSeconds: Long? = null,
        @SerializedName("rewarded_attempt_timeout")
        val rewardedAttemptTimeoutSeconds: Long? = null,
        @SerializedName("native_attempt_timeout")
        val nativeAttemptTimeoutSeconds: Long? = null,
        @SerializedName("partners_enabled")
        val partnersEnabled: Map<String, Int>? = null,
        @SerializedName("mediator")
        val mediatorConfig: MediatorConfigDto? = null,
    ) {

        /**
         * Each format's ad unit string can be absent independently of the others.
         */
        data class MediatorConfigDto(
            @SerializedName("banner_adunit")
            val bannerAdUnitId: String? = null,
            @SerializedName("inter_adunit")
            val interAdUnitId: String? = null,
            @SerializedName("rewarded_adunit")
            val rewardedAdUnitId: String? = null,
            @SerializedName("native_adunit")
            val nativeAdUnitId: String? = null
        )
    }

    /**
     * priceSlots maps string keys to Float values, so a non-numeric value in that object fails the
     * whole parse.
     */
    internal data class AmazonConfigDto(
        @SerializedName("appkey")
        val appKey: String? = null,
        @SerializedName("slots")
        val priceSlots: Map<String, Float>? = null,
        @SerializedName("prebid")
        val preBidConfig: AmazonPreBidConfigDto? = null
    ) {

        internal data class AmazonPreBidConfigDto(
            @SerializedName("banner_slot_uuid")
            val bannerSlotUuid: String? = null,
            @SerializedName("inter_slot_uuid")
            val interstitialSlotUuid: String? = null,
            @SerializedName("rewarded_slot_uuid")
            val rewardedSlotUuid: String? = null
        )
    }

    internal data class BidMachineConfigDto(
        @SerializedName("criteo")
        val criteoConfig: CriteoConfigDto? = null
    ) {

        /**
         * isEnabled is an Int, not a Boolean, so the JSON must hold a number here; a JSON true
         * will not parse into it.
         */
        data class CriteoConfigDto(
            @SerializedName("enabled")
            val isEnabled: Int? = null,
            @SerializedName("publisher_id")
            val publisherId: String? = null,
            @SerializedName("banner_adunit")
            val bannerAdUnitId: String? = null,
            @SerializedName("inter_static_port_adunit")
            val interStaticPortAdUnitId: String? = null,
            @SerializedName("inter_static_land_adunit")
            val interStaticLandAdUnitId: String? = null
        )
    }

    internal data class AdMobConfigDto(
        @SerializedName("postbid")
        val postBidConfig: PostBidConfigDto? = null
    ) {

        /**
         * The maps are typed SortedMap, so entries iterate in ascending order of their Double keys
         * whatever the JSON order was: keys "2.5" and "0.8" iterate as 0.8, then 2.5.
         */
        data class PostBidConfigDto(
            @SerializedName("banner_adunits")
            val bannerAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("inter_adunits")
            val interstitialAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("rewarded_adunits")
            val rewardedAdUnitIds: SortedMap<Double, String>? = null
        )
    }

    internal data class FacebookConfigDto(
        @SerializedName("app_id")
        val appId: String? = null,
        @SerializedName("prebid")
        val preBidConfig: PreBidConfigDto? = null
    ) {

        /**
         * This is a separate type from the PreBidConfigDto classes under PubNativeConfigDto and
         * SmaatoConfigDto; qualify it by its outer class.
         */
        data class PreBidConfigDto(
            @SerializedName("inter_placement")
            val interPlacement: String? = null,
            @SerializedName("rewarded_placement")
            val rewardedPlacement: String? = null
        )
    }

    internal data class PubNativeConfigDto(
        @SerializedName("prebid")
        val preBidConfig: PreBidConfigDto? = null
    ) {

        data class PreBidConfigDto(
            @SerializedName("banner_zone_id")
            val bannerZoneId: String? = null
        )
    }

    internal data class SmaatoConfigDto(
        @SerializedName("prebid")
        val preBidConfig: PreBidConfigDto? = null,
        @SerializedName("postbid")
        val postBidConfig: PostBidConfigDto? = null
    ) {

        data class PreBidConfigDto(
            @SerializedName("banner_adspace_id")
            val bannerAdSpaceId: String? = null
        )

        /**
         * NavigableMap keeps ascending Double-key order and adds floor and ceiling lookups by key.
         */
        data class PostBidConfigDto(
            @SerializedName("banner_adspace_ids")
            val bannerAdSpaceIds: NavigableMap<Double, String>? = null
        )
    }

    internal data class InneractiveConfigDto(
        @SerializedName("postbid")
        val postBidConfig: PostBidConfigDto? = null
    ) {

        /**
         * Same shape as Smaato's postbid map: a NavigableMap from Double keys to spot strings.
         */
        data class PostBidConfigDto(
            @SerializedName("banner_spots")
            val bannerSpots: NavigableMap<Double, String>? = null
        )
    }
}
