/*
 * Builds and keeps the set of debug bid adapters for one ad type from the live ads config. The
 * init block subscribes to config updates and keeps only network keys starting with "debug_". It
 * drops adapters whose key has disappeared and adds adapters for new keys. The provider counts as
 * enabled while any adapter exists.
 */
package com.lorrafen.ads.networks.debug.prebid

import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import com.lorrafen.ads.bid.provider.BaseBidProvider
import com.lorrafen.ads.config.AdsConfigDeserializer
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.config.Config

/**
 * Pre-bid config parameters:
 * Network key must be "debug_time,price(|time,price...)", where:
 *  - debug_ - must have prefix
 *  - time is the response delay in milliseconds.
 *  - price is the bid price; -1 means no fill.
 *  - each "|" separated entry is used for the next request, in a cycle.
 */
internal class DebugBidProvider(
        private val adType: AdType,
        context: Context
) : BaseBidProvider(context, AdNetwork.UNKNOWN, "Debug", "Debug") {

    override val isInitialized: Boolean = true

    private val _adapters = mutableSetOf<DebugBidAdapter>()
    private val adapterKeys = mutableSetOf<String>()

    /**
     * Callers get a snapshot that later config updates do not change.
     */
    val adapters: Set<DebugBidAdapter>
        get() = _adapters.toSet()

    init {
        Config.getInstance()
                .asConfigObservable(AdsConfigDto::class.java, AdsConfigDeserializer())
                .map { config ->
                    when (adType) {
                        AdType.BANNER -> config.bannerConfig?.preBidConfig?.networks ?: emptySet()
                        AdType.INTERSTITIAL -> config.interstitialConfig?.preBidConfig?.networks
                                ?: emptySet()
                        AdType.REWARDED -> config.rewardedConfig?.preBidConfig?.networks
                                ?: emptySet()
                        // Native has no pre-bid config here, so it always yields no debug
                        // adapters.
                        AdType.NATIVE -> emptySet()
                    }
                }
                .map { it.filter { network -> network.startsWith("debug_") }.toSet() }
                .doOnNext { newAdapterKeys ->
                    adapterKeys.clear()
                    // The key set is replaced whole on every emission, so keys removed from the
                    // config stop counting at once.
                    adapterKeys.addAll(newAdapterKeys)
                    BidManagerLog.d("Debug adapter keys for $adType updated: $adapterKeys")

                    _adapters.retainAll { it.key in adapterKeys }
                    _adapters.addAll(calculateAdapters(adType, adapterKeys))
                }
                .subscribe()
    }

    private fun calculateAdapters(
            adType: AdType,
            adapterKeys: Set<String>
    ): Set<DebugBidAdapter> {
        // Adapters whose key is still configured are reused instead of rebuilt, so they keep their
        // place in their response cycle.
        val currentAdapters = adapters.filter { it.key in adapterKeys }.toSet()
        val currentAdapterKeys = currentAdapters.map { it.key }.toSet()
        return adapterKeys.filterNot { it in currentAdapterKeys }
                .map { key ->
                    createAdapter(adType, key)
                }.toSet() + currentAdapters
    }

    private fun createAdapter(adType: AdType, key: String): DebugBidAdapter {
        // For the key "debug_100,0.5|300,-1", the entries are "100,0.5" and "300,-1". These give
        // (100, Bid at 0.5) and (300, null for no fill).
        val responses = key.substringAfter("debug_")
                .split("|")
                .map { s ->
                    val time = s.substringBefore(",")
                            .toLong()
                    // A price that does not parse becomes 0f, which still yields a Bid rather than
                    // a no fill.
                    val floor = s.substringAfter(",")
                            .toFloatOrNull() ?: 0f
                    val response = if (floor != -1f) Bid(adNetwork, key, floor, "") else null
                    time to response
                }
        return DebugBidAdapter(key, adType, this, responses)
    }

    override val isEnabled: Boolean get() = _adapters.isNotEmpty()
}
