/*
 * Adapts the LanviTec SDK rewarded flow to the shared RewardedImpl state machine. It listens to
 * SDK events from construction until destroy, and it forwards a show to the SDK only after the
 * base class accepts it.
 */
package com.lorrafen.ads.lanvitec.rewarded

import android.app.Activity

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.ads.controller.rewarded.analytics.RewardedLogger
import com.lorrafen.lanvitec.LanviTecApi
import com.lorrafen.lifecycle.session.SessionTracker

import io.reactivex.disposables.Disposable

internal class LanviTecRewarded(
    impressionData: ImpressionData,
    private val lanviTec: LanviTecApi,
    logger: RewardedLogger,
    sessionTracker: SessionTracker
) : RewardedImpl(impressionData, logger, sessionTracker) {

    private var callbackDisposable: Disposable? = null

    /**
     * Subscribing in init means events reach this instance as soon as it exists, before show is
     * called.
     */
    init {
        callbackDisposable = lanviTec
            .asLanviTecRewardedObservable()
            .doOnNext {
                // Maps cross promo rewarded events to ad state transitions
                when (it) {
                    // Codes other than these three pass through without effect.
                    101 -> attemptStateTransition(3)
                    103 -> attemptStateTransition(6)
                    102 -> attemptStateTransition(7)
                }
            }
            .subscribe()
    }

    override fun show(placement: String, activity: Activity): Boolean {
        // The SDK is asked to show only when the base show returns true. Otherwise false is
        // returned and the SDK is not touched.
        return if (super.show(placement, activity)) {
            lanviTec.showRewarded(activity)
            true
        } else false
    }

    override fun destroy() {
        // Disposing before super.destroy stops SDK events from driving state changes afterwards.
        // Clearing the field makes a repeated destroy skip this step.
        callbackDisposable?.dispose()
        callbackDisposable = null
        super.destroy()
    }
}
