package com.lorrafen.ads.controller.openad

import io.reactivex.Observable

/**
 * The app-open ad part of the ads API.
 */
interface OpenAdController {

    fun enableOpenAd()

    fun disableOpenAd()

    fun isOpenAdEnabled(): Observable<Boolean>

    /**
     * The [OpenAdCallback] values.
     */
    fun asOpenAdObservable(): Observable<Int>

    fun showOpenAd(): Boolean

    fun isOpenAdCached(): Boolean
}
