package com.lorrafen.ads.networks.admob.postbid.rewarded

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * AdMob rewarded load callback with both events ignored; subclasses override the ones they handle.
 */
internal open class AdMobRewardedLoadListener : RewardedAdLoadCallback()
