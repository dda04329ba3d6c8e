package com.lorrafen.ads.controller.nativead

import android.view.ViewGroup
import com.lorrafen.ads.analytics.ImpressionData
import io.reactivex.Observable

/**
 * A loaded native ad of a [type], shown into a container with a layout.
 */
internal interface NativeAd {
    val type: Int
    val impressionData: ImpressionData
    val placement: String

    fun getObservable(): Observable<Int>

    fun isShowing(): Boolean

    fun show(layoutResId: Int, container: ViewGroup): Boolean

    fun destroy()
}
