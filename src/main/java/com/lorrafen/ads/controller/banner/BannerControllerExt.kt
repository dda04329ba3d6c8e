/*
 * Extends the banner controller contract with a stream of revenue values and a replaceable config,
 * plus the showing and loaded ad data providers.
 */
package com.lorrafen.ads.controller.banner

import com.lorrafen.ads.analytics.LoadedAdDataProvider
import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.controller.banner.config.BannerConfig
import io.reactivex.Observable

internal interface BannerControllerExt : BannerController, ShowingAdDataProvider, LoadedAdDataProvider {

    val revenueObservable: Observable<Double>

    var config: BannerConfig

}
