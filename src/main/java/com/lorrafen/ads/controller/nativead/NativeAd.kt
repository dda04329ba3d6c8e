package com.lorrafen.ads.controller.nativead

import android.view.ViewGroup
import io.reactivex.Observable

/**
 * A loaded native ad of a [type], shown into a container with a layout.
 */
interface NativeAd {
    val type: Int
    val placement: String

    fun getObservable(): Observable<Int>

    fun isShowing(): Boolean

    fun show(layoutResId: Int, container: ViewGroup): Boolean

    fun destroy()
}
