package com.lorrafen.ads.controller.rewarded

import io.reactivex.Observable

/**
 * The rewarded video part of the ads API.
 */
interface RewardedController {

    fun enableRewardedVideo()

    fun disableRewardedVideo()

    fun isRewardedEnabled(): Observable<Boolean>

    /**
     * The [RewardedCallback] values.
     */
    fun asRewardedObservable(): Observable<Int>

    fun isRewardedVideoCached(placement: String): Boolean

    fun showRewardedVideo(placement: String): Boolean
}
