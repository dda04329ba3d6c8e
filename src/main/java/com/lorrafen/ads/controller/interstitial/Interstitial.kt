/*
 * Declares an interstitial ad: showing it by placement, show flags, an Int state stream,
 * impression data and teardown.
 */
package com.lorrafen.ads.controller.interstitial

import com.lorrafen.ads.analytics.ImpressionData

import io.reactivex.Observable

internal interface Interstitial {

    fun show(placement: String): Boolean

    val isShowing: Boolean

    val isShowRequested: Boolean

    val observable: Observable<Int>

    val impressionData: ImpressionData

    fun destroy()
}
