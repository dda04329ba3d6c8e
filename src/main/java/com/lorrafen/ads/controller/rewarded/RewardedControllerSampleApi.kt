package com.lorrafen.ads.controller.rewarded

import io.reactivex.Observable

/**
 * What the rewarded controller tells a sample or test app beyond the ads API: which of its two
 * sources (a network's ad or the cross-promo) is cached.
 */
interface RewardedControllerSampleApi {

    fun isRewardedAdCached(): Boolean

    fun isRewardedPromoCached(): Boolean

    fun getAdLoadedObservable(): Observable<Boolean>
}
