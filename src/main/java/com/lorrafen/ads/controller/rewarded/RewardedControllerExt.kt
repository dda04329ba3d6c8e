/*
 * Extends the rewarded controller and showing-ad data contract with a settable config and a stream
 * of revenue values.
 */
package com.lorrafen.ads.controller.rewarded

import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.controller.rewarded.config.RewardedConfig
import io.reactivex.Observable

internal interface RewardedControllerExt : RewardedController, ShowingAdDataProvider {

    var config: RewardedConfig

    val revenueObservable: Observable<Double>

}
