/*
 * Extends the interstitial controller with showing-ad data, a stream of revenue values and a
 * replaceable interstitial configuration.
 */
package com.lorrafen.ads.controller.interstitial

import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.controller.interstitial.config.InterstitialConfig

import io.reactivex.Observable

internal interface InterstitialControllerExt : InterstitialController, ShowingAdDataProvider {

    val revenueObservable: Observable<Double>

    var config: InterstitialConfig
}
