/*
 * Declares the data holders that Gson fills from a triggers configuration in JSON. The top object,
 * TriggersDto, carries an integer enabled value, a config id string and a TriggersConfigDto. That
 * config holds one module-wide ModuleTriggersConfigDto, plus an optional map of further
 * ModuleTriggersConfigDto entries keyed by string. Only the generated data-class members are
 * present, so callers read the parsed values straight from the properties. Every property of
 * TriggersDto and ModuleTriggersConfigDto is nullable, so a key that is missing from the JSON
 * leaves its property null.
 */
package com.lorrafen.config.dto

import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

data class TriggersDto(
    @SerializedName("enabled") val enabled: Int? = null,
    @SerializedName("p_conf_id") val pConfigId: String? = null,
    @SerializedName("config") val config: TriggersConfigDto? = null
) {
    /**
     * The keys follow the pattern m_ban_, m_int_ and m_rew_, giving one list per ad format in each
     * group. The suffixes _ns, _all and _l mark the variants that the inline comments describe.
     * Revenue and cpm lists hold Doubles, the counts, timeouts and m_day_n hold Ints, and
     * m_eng_source holds Strings. A missing key yields null, while an empty JSON array yields an
     * empty list, so callers can tell the two apart.
     */
    data class ModuleTriggersConfigDto(
        //by impression
        @SerializedName("m_ban_imp") val bannerImpression: List<Int>? = null,
        @SerializedName("m_int_imp") val interstitialImpression: List<Int>? = null,
        @SerializedName("m_rew_imp") val rewardedImpression: List<Int>? = null,
        //by ad no skip view
        @SerializedName("m_ban_imp_ns") val bannerImpressionNs: List<Int>? = null,
        @SerializedName("m_int_imp_ns") val interstitialImpressionNs: List<Int>? = null,
        @SerializedName("m_rew_imp_ns") val rewardedImpressionNs: List<Int>? = null,
        //by ad all view
        @SerializedName("m_ban_imp_all") val bannerImpressionAll: List<Int>? = null,
        @SerializedName("m_int_imp_all") val interstitialImpressionAll: List<Int>? = null,
        @SerializedName("m_rew_imp_all") val rewardedImpressionAll: List<Int>? = null,
        //by nofill
        @SerializedName("m_ban_nofill") val bannerNoFill: List<Int>? = null,
        @SerializedName("m_int_nofill") val interstitialNoFill: List<Int>? = null,
        @SerializedName("m_rew_nofill") val rewardedNoFill: List<Int>? = null,
        @SerializedName("m_ban_nofill_ns") val bannerNoFillNs: List<Int>? = null,
        @SerializedName("m_int_nofill_ns") val interstitialNoFillNs: List<Int>? = null,
        @SerializedName("m_rew_nofill_ns") val rewardedNoFillNs: List<Int>? = null,
        @SerializedName("m_ban_nofill_all") val bannerNoFillAll: List<Int>? = null,
        @SerializedName("m_int_nofill_all") val interstitialNoFillAll: List<Int>? = null,
        @SerializedName("m_rew_nofill_all") val rewardedNoFillAll: List<Int>? = null,
        //impressions' revenue
        @SerializedName("m_ban_rev") val bannerRevenue: List<Double>? = null,
        @SerializedName("m_int_rev") val interstitialRevenue: List<Double>? = null,
        @SerializedName("m_rew_rev") val rewardedRevenue: List<Double>? = null,
        @SerializedName("m_ban_rev_ns") val bannerRevenueNs: List<Double>? = null,
        @SerializedName("m_int_rev_ns") val interstitialRevenueNs: List<Double>? = null,
        @SerializedName("m_rew_rev_ns") val rewardedRevenueNs: List<Double>? = null,
        //last view impressions' revenue
        @SerializedName("m_ban_rev_l") val bannerRevenueLast: List<Double>? = null,
        @SerializedName("m_int_rev_l") val interstitialRevenueLast: List<Double>? = null,
        @SerializedName("m_rew_rev_l") val rewardedRevenueLast: List<Double>? = null,
        @SerializedName("m_ban_rev_l_ns") val bannerRevenueLastNs: List<Double>? = null,
        @SerializedName("m_int_rev_l_ns") val interstitialRevenueLastNs: List<Double>? = null,
        @SerializedName("m_rew_rev_l_ns") val rewardedRevenueLastNs: List<Double>? = null,
        //all time impressions' revenue
        @SerializedName("m_ban_rev_all") val bannerRevenueAll: List<Double>? = null,
        @SerializedName("m_int_rev_all") val interstitialRevenueAll: List<Double>? = null,
        @SerializedName("m_rew_rev_all") val rewardedRevenueAll: List<Double>? = null,
        //show timeouts
        @SerializedName("m_ban_timeout") val bannerLoadTime: List<Int>? = null,
        @SerializedName("m_int_timeout") val interstitialLoadTime: List<Int>? = null,
        @SerializedName("m_rew_timeout") val rewardedLoadTime: List<Int>? = null,
        //by cpm
        @SerializedName("m_ban_cpm") val bannerCpm: List<Double>? = null,
        @SerializedName("m_int_cpm") val interstitialCpm: List<Double>? = null,
        @SerializedName("m_rew_cpm") val rewardedCpm: List<Double>? = null,
        @SerializedName("m_ban_cpm_ns") val bannerCpmNs: List<Double>? = null,
        @SerializedName("m_int_cpm_ns") val interstitialCpmNs: List<Double>? = null,
        @SerializedName("m_rew_cpm_ns") val rewardedCpmNs: List<Double>? = null,
        @SerializedName("m_day_n") val day: List<Int>? = null,
        @SerializedName("m_eng_source") val attributionBy: List<String>? = null
    )

    data class TriggersConfigDto(
        val moduleTriggers: ModuleTriggersConfigDto,
        val productTriggers: LinkedHashMap<String, ModuleTriggersConfigDto>?
    )
}
