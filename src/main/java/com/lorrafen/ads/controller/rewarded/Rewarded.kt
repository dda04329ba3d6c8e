package com.lorrafen.ads.controller.rewarded

import android.app.Activity
import com.lorrafen.ads.analytics.ImpressionData
import io.reactivex.Observable

/**
 * A loaded rewarded ad, as its controller uses it.
 */
internal interface Rewarded {
    val impressionData: ImpressionData
    val isShowing: Boolean
    val observable: Observable<Int>

    fun show(placement: String, activity: Activity): Boolean

    fun destroy()
}
