package com.lorrafen.lanvitec

import android.app.Activity
import io.reactivex.Observable

/**
 * Public API of the cross promo module ([LanviTec]).
 */
interface LanviTecApi {

    val isRewardedReadyToShow: Boolean

    fun asLanviTecObservable(): Observable<Int>

    fun asLanviTecRewardedObservable(): Observable<Int>

    fun show(activity: Activity): Boolean

    fun showRewarded(activity: Activity): Boolean
}
