package com.lorrafen.ads.controller.nativead

import com.lorrafen.ads.controller.nativead.config.NativeAdConfig
import io.reactivex.Maybe

/**
 * One native ad request: loads until an ad of its type arrives or it is stopped.
 */
internal interface NativeAdLoadCycle {

    var config: NativeAdConfig

    /**
     * The loaded ad; empty when the cycle ends without one.
     */
    val nativeAdMaybe: Maybe<NativeAdExt>

    fun start()

    fun stop()

    fun destroy()
}
