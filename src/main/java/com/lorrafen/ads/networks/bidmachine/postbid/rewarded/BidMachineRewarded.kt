/*
 * Wraps a loaded rewarded ad in the shared rewarded controller. Ad callbacks are turned into
 * numeric state transitions on the base class. Showing is allowed only when the base class accepts
 * it. Destroying releases the ad before the base cleanup runs.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.rewarded

import android.app.Activity

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.ads.controller.rewarded.analytics.RewardedLogger
import com.lorrafen.lifecycle.session.SessionTracker

import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError

internal class BidMachineRewarded(
    impressionData: ImpressionData,
    logger: RewardedLogger,
    rewarded: RewardedAd,
    sessionTracker: SessionTracker
) : RewardedImpl(impressionData, logger, sessionTracker) {

    /**
     * Nullable so destroy can drop the ad; any show or destroy after that does nothing.
     */
    private var instance: RewardedAd? = rewarded

    // ---------------------------------- Rewarded Callback ----------------------------------------

    private val listener: RewardedListener = object : SimpleRewardedListener() {

        // Each callback forwards its own fixed code to attemptStateTransition, and the base class
        // decides whether the transition applies.
        override fun onAdExpired(ad: RewardedAd) {
            attemptStateTransition(1)
        }

        override fun onAdShown(ad: RewardedAd) {
            attemptStateTransition(3)
        }

        override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
            attemptStateTransition(4)
        }

        override fun onAdRewarded(ad: RewardedAd) {
            attemptStateTransition(6)
        }

        override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
            attemptStateTransition(7)
        }
    }

    /**
     * Attached here, so the ad passed in must not be given a different listener elsewhere.
     */
    init {
        instance?.setListener(listener)
    }

    /**
     * The ad is shown only after super.show returns true, and that result is passed on to the
     * caller.
     */
    override fun show(placement: String, activity: Activity): Boolean {
        return if (super.show(placement, activity)) {
            instance?.show()
            true
        } else {
            false
        }
    }

    /**
     * The ad is cleared before super.destroy.
     */
    override fun destroy() {
        instance?.destroy()
        instance = null

        super.destroy()
    }
}
