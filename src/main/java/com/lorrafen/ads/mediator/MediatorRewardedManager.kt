package com.lorrafen.ads.mediator

import android.app.Activity
import ads.impression.ImpressionId
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.networks.mopub.mediator.rewarded.RewardedProviderResult
import io.reactivex.Single

/**
 * The mediator's rewarded part: loads one rewarded ad for an impression, with the pre-bid winner
 * if there is one.
 */
internal interface MediatorRewardedManager : MediatorManager {

    fun loadRewarded(
        activity: Activity,
        impressionId: ImpressionId,
        bid: Bid?
    ): Single<RewardedProviderResult>
}
