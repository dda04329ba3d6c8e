package com.lorrafen.ads.mediator

import com.lorrafen.ads.AdType

import io.reactivex.Completable

/**
 * The main interface of ads mediation.
 */
interface MediatorManager {

    /**
     * Completable form of initialization, for chaining in Rx instead of polling isInitialized.
     */
    val initCompletable: Completable

    /**
     * Mediator is initialized.
     */
    val isInitialized: Boolean

    /**
     * Check if adType is ready to be shown.
     */
    fun isReady(adType: AdType): Boolean
}
