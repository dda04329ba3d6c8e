package com.lorrafen.ads.controller.openad

import android.app.Activity
import ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import io.reactivex.Observable

/**
 * A loaded app-open ad, as its controller uses it.
 */
interface OpenAd {

    val adNetwork: AdNetwork

    val impressionId: ImpressionId

    fun getObservable(): Observable<Int>

    fun isShowing(): Boolean

    fun show(activity: Activity): Boolean

    fun destroy()
}
