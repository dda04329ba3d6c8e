package com.lorrafen.ads.config.mapper

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.BannerConfigDto
import com.lorrafen.ads.config.dto.InterstitialConfigDto
import com.lorrafen.ads.config.dto.RewardedConfigDto
import java.util.concurrent.TimeUnit

/**
 *  Checks whether adNetwork is declared in config for the given ad type and provider.
 */
internal fun AdsConfigDto?.isAdNetworkDeclared(
    adType: AdType,
    adProvider: AdProvider,
    adNetwork: AdNetwork
): Boolean {
    // For PREBID and POSTBID, a null config, null section or null network list counts as not
    // declared.
    return when (adType) {
        AdType.BANNER -> {
            when (adProvider) {
                AdProvider.PREBID -> this?.bannerConfig?.preBidConfig?.networks?.contains(adNetwork.value) == true
                // Mediator networks are not read from the config: only MOPUB counts as declared,
                // even when the config is null.
                AdProvider.MEDIATOR -> adNetwork == AdNetwork.MOPUB
                AdProvider.POSTBID -> this?.bannerConfig?.postBidConfig?.networks?.contains(adNetwork.value) == true
            }
        }
        AdType.INTERSTITIAL -> {
            when (adProvider) {
                AdProvider.PREBID -> this?.interstitialConfig?.preBidConfig?.networks?.contains(adNetwork.value) == true
                AdProvider.MEDIATOR -> adNetwork == AdNetwork.MOPUB
                AdProvider.POSTBID -> this?.interstitialConfig?.postBidConfig?.networks?.contains(adNetwork.value) == true
            }
        }
        AdType.REWARDED -> {
            when (adProvider) {
                AdProvider.PREBID -> this?.rewardedConfig?.preBidConfig?.networks?.contains(adNetwork.value) == true
                AdProvider.MEDIATOR -> adNetwork == AdNetwork.MOPUB
                AdProvider.POSTBID -> this?.rewardedConfig?.postBidConfig?.networks?.contains(adNetwork.value) == true
            }
        }
        // Native ads are never declared, whatever the provider.
        AdType.NATIVE -> false
    }
}

/**
 * Returns true if at least one of the ad networks has the adProvider enabled
 */
internal fun Set<String>?.isAdProviderEnabled(
    adType: AdType,
    adProvider: AdProvider,
    adNetworkConfigsMap: Map<String, AdNetworkConfig>
): Boolean {
    // Networks missing from the map count as disabled. A null or empty set gives false, and any()
    // stops at the first enabled network.
    return this?.asSequence()
        ?.map { adNetwork -> adNetworkConfigsMap[adNetwork]?.isEnabled(adType, adProvider) ?: false }
        ?.any { isEnabled -> isEnabled } ?: false
}

/**
 * Maps set of ad networks to set of networks' raw names
 */
internal fun Set<AdNetwork>?.networkNames(): Set<String>? {
    // LinkedHashSet keeps the input order. A null set maps to null, not to an empty set.
    return this?.mapTo(LinkedHashSet()) { adNetwork -> adNetwork.value }
}

/**
 * The function which returns a value if it's not null and valid,
 * otherwise returns a default value.
 */
internal fun <T : Comparable<T>> T?.validate(
    min: T? = null,
    minInclusive: Boolean = true,
    max: T? = null,
    maxInclusive: Boolean = true,
    `default`: T
): T {
    // isValid is false for null, so the non-null assertion never throws here.
    return if (this.isValid(min, minInclusive, max, maxInclusive)) this!! else `default`
}

/**
 * Validates a time value; default limits are the millisecond range converted to [timeUnit].
 */
internal fun Long?.validateTime(
    timeUnit: TimeUnit,
    min: Long? = timeUnit.convert(Long.MIN_VALUE, TimeUnit.MILLISECONDS),
    minInclusive: Boolean = true,
    max: Long? = timeUnit.convert(Long.MAX_VALUE, TimeUnit.MILLISECONDS),
    maxInclusive: Boolean = true,
    `default`: Long
): Long {
    // With SECONDS the default max is Long.MAX_VALUE / 1000 = 9223372036854775, so anything larger
    // falls back to defValue.
    return validate(min, minInclusive, max, maxInclusive, `default`)
}

/**
 * Target value is valid if not null and in range [min;max].
 * Both limits can be inclusive and have inclusive defaults.
 */
internal fun <T : Comparable<T>> T?.isValid(
    min: T? = null,
    minInclusive: Boolean = true,
    max: T? = null,
    maxInclusive: Boolean = true
): Boolean {
    if (this == null) return false

    if (min != null) {
        val minCompare = this.compareTo(min)
        // With min = 0, an inclusive check accepts 0 and an exclusive one rejects it.
        if (if (minInclusive) minCompare < 0 else minCompare <= 0) {
            return false
        }
    }

    if (max != null) {
        val maxCompare = this.compareTo(max)
        if (if (maxInclusive) maxCompare > 0 else maxCompare >= 0) {
            return false
        }
    }

    return true
}

/**
 * Checks a time value; default limits are the millisecond range converted to [timeUnit].
 */
internal fun Long?.isValidTime(
    timeUnit: TimeUnit,
    min: Long? = timeUnit.convert(Long.MIN_VALUE, TimeUnit.MILLISECONDS),
    minInclusive: Boolean = true,
    max: Long? = timeUnit.convert(Long.MAX_VALUE, TimeUnit.MILLISECONDS),
    maxInclusive: Boolean = true
): Boolean {
    return isValid(min, minInclusive, max, maxInclusive)
}

/**
 * The function which checks value for boolean target.
 * If target is null or invalid, then result will be set to default.
 * If target is valid, then 1 is mapped to true and 0 to false.
 *
 * [defValue] - default value in case the target is invalid.
 *
 * Should be used for [Int] booleans from data class.
 */
internal fun Int?.validateBoolean(defValue: Boolean): Boolean {
    // Any other value, such as 2 or -1, gives defValue.
    return when (this) {
        1 -> true
        0 -> false
        else -> defValue
    }
}

/**
 * The function which checks the target and returns a default value
 * if it is null or not specified in allowed set.
 */
internal fun <T> T?.validateSelector(validValues: kotlin.Array<T>, defValue: T): T {
    // Null always gives defValue, even if validValues contains null.
    return if (this == null || !validValues.contains(this)) {
        defValue
    } else {
        this
    }
}
