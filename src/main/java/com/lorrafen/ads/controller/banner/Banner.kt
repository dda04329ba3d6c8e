package com.lorrafen.ads.controller.banner

import com.lorrafen.ads.analytics.ImpressionData
import io.reactivex.Observable

/**
 * A loaded banner ad: its data, whether it shows, its state changes; destroyed when replaced.
 */
internal interface Banner {
    val impressionData: ImpressionData
    val isShowing: Boolean
    val observable: Observable<Int>

    fun destroy()
}
