package com.lorrafen.analytics.ets.config

import io.reactivex.Observable

/**
 * Current ETS config and its changes.
 */
interface EtsConfigManager {

    val config: EtsConfig

    fun asConfigObservable(): Observable<EtsConfig>

    fun asConfigEnabledObservable(): Observable<Boolean>
}
