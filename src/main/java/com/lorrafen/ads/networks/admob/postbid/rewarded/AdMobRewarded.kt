package com.lorrafen.ads.networks.admob.postbid.rewarded

import android.app.Activity

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.ads.controller.rewarded.analytics.RewardedLogger
import com.lorrafen.lifecycle.session.SessionTracker
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

internal class AdMobRewarded(
    impressionData: ImpressionData,
    logger: RewardedLogger,
    rewarded: RewardedAd,
    sessionTracker: SessionTracker
) : RewardedImpl(
    impressionData,
    logger,
    sessionTracker
) {

    private var instance: RewardedAd? = rewarded

    /**
     * Rewarded AdMob listener.
     */
    private val listener = object : AdMobRewardedListener() {

        /**
         * AdMob 'onRewardedAdFailedToShow' event callback.
         *
         * @param adError error.
         */
        override fun onRewardedAdFailedToShow(adError: Int) {
            // The transition chosen depends on whether isShowing is already true when the
            // failure arrives.
            if (isShowing) {
                attemptStateTransition(4)
            } else {
                attemptStateTransition(1)
            }
        }

        /**
         * AdMob 'onRewardedAdOpened' event callback.
         */
        override fun onRewardedAdOpened() {
            attemptStateTransition(3)
        }

        /**
         * AdMob 'onUserEarnedReward' event callback.
         *
         * @param reward rewarded item.
         */
        override fun onUserEarnedReward(reward: RewardItem) {
            attemptStateTransition(6)
        }

        /**
         * AdMob 'onRewardedAdClosed' event callback.
         */
        override fun onRewardedAdClosed() {
            attemptStateTransition(7)
        }
    }

    override fun show(placement: String, activity: Activity): Boolean {
        // The ad is handed to AdMob only when the base show call returns true, and that same
        // result is returned.
        return super.show(placement, activity).also { isShowing ->
            if (isShowing) {
                // Nothing is shown once destroy() has cleared instance.
                instance?.show(activity, listener)
            }
        }
    }

    override fun destroy() {
        // Clearing the reference first makes any later show() a no-op on the AdMob side.
        instance = null
        super.destroy()
    }
}
