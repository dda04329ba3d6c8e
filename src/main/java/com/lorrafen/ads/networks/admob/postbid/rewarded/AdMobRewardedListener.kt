package com.lorrafen.ads.networks.admob.postbid.rewarded

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback

/**
 * AdMob rewarded show callback with every event ignored; subclasses override the ones they handle.
 */
internal open class AdMobRewardedListener : RewardedAdCallback() {

    override fun onUserEarnedReward(reward: RewardItem) = Unit
}
