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

    /**
     * Makes the banner's view visible; false when it is destroyed or was shown before.
     */
    fun show(): Boolean

    fun destroy()
}
