package com.lorrafen.ads.controller.openad

import android.app.Activity
import ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import io.reactivex.Observable

/**
 * One loaded app-open ad of a network: its state stream, and show and destroy.
 */
interface OpenAd {

    val adNetwork: AdNetwork

    val impressionId: ImpressionId

    /**
     * The ad's state: the current one, then each change.
     */
    fun getObservable(): Observable<Int>

    fun isShowing(): Boolean

    /**
     * False when the ad can't be shown now.
     */
    fun show(activity: Activity): Boolean

    fun destroy()
}
