package com.lorrafen.ads.networks.admob.postbid

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.networks.admob.AdMobWrapper
import com.lorrafen.ads.networks.admob.postbid.config.AdMobPostBidConfig
import com.lorrafen.ads.postbid.provider.PostBidProvider
import com.google.android.gms.ads.AdRequest

/**
 * Base class for AdMob post-bid provider.
 * Contains logic which can be reused among different ad types.
 */
abstract class BaseAdMobPostBidProvider(
    protected val adMobWrapper: AdMobWrapper
) : PostBidProvider {

    override val adNetwork: AdNetwork = AdNetwork.ADMOB_POSTBID

    override val isInitialized: Boolean get() = adMobWrapper.isInitialized

    override val isEnabled: Boolean get() = config.isEnabled

    protected abstract val config: AdMobPostBidConfig

    /**
     * Returns pair of priceFloor & adUnit for requested bid.
     * @param price Requested bid price value.
     * @return Pair of priceFloor & adUnit or null if no suitable adUnit is available.
     */
    fun resolveAdUnitId(price: Double): Pair<Double, String>? {
        // Takes the first entry whose key is at least the price, so the result follows adUnitIds
        // iteration order. With keys 0.5, 1.0 and 2.0 in that order, a price of 0.8 gives (1.0,
        // unit). A price above every key gives null.
        return config.adUnitIds
            .entries
            .find { price <= it.key }
            ?.let { entry ->
                entry.toPair()
            }
    }

    /**
     * Any code not listed here maps to "Internal error."
     */
    fun mapErrorCode(adMobErrorCode: Int): String {
        return when (adMobErrorCode) {
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "Invalid request."
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "Network error."
            AdRequest.ERROR_CODE_NO_FILL -> "No ads found."
            else -> "Internal error."
        }
    }
}
