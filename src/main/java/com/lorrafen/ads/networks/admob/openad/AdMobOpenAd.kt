/*
 * Wraps a loaded AdMob app open ad so the shared open-ad controller can show and release it.
 * show() lets the base class decide first, and only when it agrees hands the ad to the activity
 * with a callback that forwards the ad's shown, failed-to-show and dismissed events to the base
 * class as state transitions. destroy() drops the ad reference before the base cleanup runs.
 */
package com.lorrafen.ads.networks.admob.openad

import android.app.Activity
import com.lorrafen.ads.AdNetwork
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.openad.OpenAdImpl
import com.lorrafen.ads.controller.openad.analytics.OpenAdLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Implementation of [OpenAd] for AdMob network
 */
internal class AdMobOpenAd(
    adNetwork: AdNetwork,
    impressionId: ImpressionId,
    logger: OpenAdLogger,
    appOpenAd: AppOpenAd
) : OpenAdImpl(adNetwork, impressionId, logger) {

    private var instance: AppOpenAd? = appOpenAd

    /**
     * Listener which receives updates about appearance and
     * disappearance of app open ad
     */
    private val listener = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            attemptStateTransition(3)
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            attemptStateTransition(4)
        }

        override fun onAdDismissedFullScreenContent() {
            attemptStateTransition(6)
        }
    }

    override fun show(activity: Activity): Boolean {
        return if (super.show(activity)) {
            instance?.show(activity, listener)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // With the reference cleared, a later show() cannot reach the ad because instance?.show is
        // skipped.
        instance = null
        super.destroy()
    }
}
