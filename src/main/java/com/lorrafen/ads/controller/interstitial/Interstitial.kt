package com.lorrafen.ads.controller.interstitial

import com.lorrafen.ads.analytics.ImpressionData

import io.reactivex.Observable

internal interface Interstitial {

    fun show(placement: String): Boolean

    fun isShowing(): Boolean

    fun isShowRequested(): Boolean

    fun getObservable(): Observable<Int>

    /**
     * Nullable, so callers must handle absent impression data.
     */
    fun getImpressionData(): ImpressionData?

    fun destroy()
}
