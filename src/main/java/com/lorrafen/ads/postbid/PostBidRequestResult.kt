/*
 * Outcome of one post-bid request: Success carries the bid price and the loaded ad, and Fail
 * carries only the network and an error message. Fail's ad type is Nothing, so with the covariant
 * parameter one Fail fits any PostBidRequestResult<AdT>.
 */
package com.lorrafen.ads.postbid

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.controller.nativead.NativeAd
import com.lorrafen.ads.controller.rewarded.Rewarded

sealed class PostBidRequestResult<out AdT : Any> {

    abstract val adNetwork: AdNetwork

    data class Success<AdT : Any> constructor(
        override val adNetwork: AdNetwork,
        val price: Double,
        val ad: AdT
    ) : PostBidRequestResult<AdT>() {

        /**
         * Releases the ad only if it is a Banner, Interstitial, Rewarded or NativeAd; an ad of any
         * other type is left as is.
         */
        fun destroy() {
            when (val loadedAd = ad) {
                is Banner -> loadedAd.destroy()
                is Interstitial -> loadedAd.destroy()
                is Rewarded -> loadedAd.destroy()
                is NativeAd -> loadedAd.destroy()
            }
        }

    }

    data class Fail constructor(
        override val adNetwork: AdNetwork,
        val error: String
    ) : PostBidRequestResult<Nothing>()

}
