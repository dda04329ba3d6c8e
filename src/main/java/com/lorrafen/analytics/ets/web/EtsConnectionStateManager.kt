package com.lorrafen.analytics.ets.web

import io.reactivex.Observable

/**
 * Network and events server availability.
 */
interface EtsConnectionStateManager {

    val connectionType: String

    fun isServerAvailable(): Boolean

    fun asConnectivityObservable(): Observable<Boolean>

    fun asServerAvailabilityObservable(): Observable<Boolean>
}
