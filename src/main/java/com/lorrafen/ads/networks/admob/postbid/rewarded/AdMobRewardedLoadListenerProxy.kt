/*
 * Forwards AdMob rewarded load results to a replaceable callback. Setting callback to null
 * afterwards makes later load events be dropped without error.
 */
package com.lorrafen.ads.networks.admob.postbid.rewarded

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Proxy for AdMob 'RewardedAdLoadCallback' listener.
 */
internal open class AdMobRewardedLoadListenerProxy(var callback: RewardedAdLoadCallback?) : RewardedAdLoadCallback() {

    override fun onRewardedAdLoaded() {
        callback?.onRewardedAdLoaded()
    }

    override fun onRewardedAdFailedToLoad(error: LoadAdError) {
        callback?.onRewardedAdFailedToLoad(error)
    }
}
