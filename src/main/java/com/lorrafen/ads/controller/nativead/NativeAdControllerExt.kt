package com.lorrafen.ads.controller.nativead

import com.lorrafen.ads.controller.nativead.config.NativeAdConfig
import io.reactivex.Observable

/**
 * Adds a replaceable config and a revenue stream to the native ad controller.
 */
internal interface NativeAdControllerExt : NativeAdController {

    var config: NativeAdConfig

    val revenueObservable: Observable<Double>
}
