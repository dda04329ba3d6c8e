package com.lorrafen.ads.controller.nativead

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * The native ad part of the ads API.
 */
interface NativeAdController {

    fun enableNativeAd()

    fun disableNativeAd()

    fun isNativeAdEnabled(): Observable<Boolean>

    /**
     * Loads one native ad of the given type for the placement; empty when none can be had.
     */
    fun loadNativeAd(type: Int, placement: String): Maybe<NativeAd>
}
