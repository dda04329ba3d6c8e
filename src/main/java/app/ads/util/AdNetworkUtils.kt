@file:JvmName("AdNetworkUtils")

package app.ads.util

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork
import keys.DoubleKey
import settings.AdsConfigDto
import settings.NetworkSettingsDto
import utils.ConfigValues
import java.util.SortedMap
import java.util.TreeMap

/**
 * Determines whether [adNetwork] is enabled and listed in the network settings of [adType] in [adConfig].
 */
fun isNetworkEnabled(
    adConfig: AdsConfigDto?,
    adType: AdLoadType,
    adNetwork: AdNetwork,
): Boolean {
    // This when has no else, so a new AdLoadType fails compilation here.
    val adNetworkList: NetworkSettingsDto? = when (adType) {
        AdLoadType.REWARDED -> adConfig?.rewardedConfig?.networkSettings
        AdLoadType.INTERSTITIAL -> adConfig?.interstitialConfig?.networkSettings
        AdLoadType.BANNER -> adConfig?.bannerConfig?.networkSettings
    }

    // Missing settings, or a network absent from the list, count as disabled.
    return if (adNetworkList != null) {
        ConfigValues.asBoolean(true, adNetworkList.isEnabled)
                && adNetworkList.networks.orEmpty().contains(adNetwork.networkName)
    } else {
        false
    }
}

/**
 * Converts [SortedMap] with number keys to a [TreeMap] keyed by [DoubleKey].
 */
fun <T> toDoubleKeyTreeMap(input: SortedMap<out Number?, T>?): TreeMap<DoubleKey, T> {
    return if (input != null) {
        TreeMap<DoubleKey, T>().also {
            // A null key throws NullPointerException; null input gives an empty map.
            input.forEach { entry ->
                it[DoubleKey(entry.key!!.toDouble())] = entry.value
            }
        }
    } else {
        TreeMap()
    }
}

/**
 * Converts [Set] of network names to [Set] of [AdNetwork].
 */
fun toAdNetworks(networkNames: Set<String>?): Set<AdNetwork> {
    // Null input gives an empty set, and names that resolve to the same AdNetwork appear once.
    return networkNames?.map { AdNetwork.fromString(it) }?.toSet().orEmpty()
}
