package com.lorrafen.lanvitec

import android.app.Activity
import com.lorrafen.lanvitec.cache.CacheManagerPresentationApi
import com.lorrafen.lanvitec.model.Campaign
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Shows campaigns and takes the callbacks of their screens.
 */
internal interface LanviTecManager : CacheManagerPresentationApi {

    fun show(activity: Activity, isRewarded: Boolean): Boolean

    fun isRewardedReadyToShow(): Boolean

    fun onImpression(campaign: Campaign)

    fun onClick(campaign: Campaign): Completable

    fun onClose(campaign: Campaign)

    fun onReward(campaign: Campaign)

    fun asStateObservable(): Observable<Int>

    fun asRewardedStateObservable(): Observable<Int>
}
