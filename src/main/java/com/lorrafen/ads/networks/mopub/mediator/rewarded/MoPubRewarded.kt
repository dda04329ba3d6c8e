/*
 * Adapts MoPub rewarded-video callbacks to the inherited RewardedImpl state machine for one ad
 * unit. On construction the listener is registered with the wrapper, and each callback calls
 * attemptStateTransition with a fixed code. show lets the base class decide first and only then
 * asks the wrapper to play the video. destroy detaches the listener and resets the ad unit before
 * the base cleanup runs.
 */
package com.lorrafen.ads.networks.mopub.mediator.rewarded

import android.app.Activity

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.ads.controller.rewarded.analytics.RewardedLogger
import com.lorrafen.ads.networks.mopub.MoPubRewardedWrapper
import com.lorrafen.lifecycle.session.SessionTracker
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoManager

/**
 * MoPub rewarded wrapper implementation to manage ad lifecycle.
 * @param impressionData Ad impression analytics data controller.
 * @param logger Logger for ad events.
 * @param sessionTracker Session tracker.
 * @param adUnit Targeting ad unit.
 */
internal class MoPubRewarded(
    impressionData: ImpressionData,
    logger: RewardedLogger,
    sessionTracker: SessionTracker,
    private val adUnit: String,
    private val moPubRewardedWrapper: MoPubRewardedWrapper,
) : RewardedImpl(impressionData, logger, sessionTracker) {

    /**
     * Callbacks ignore the adUnitId they receive and drive this instance's state directly.
     */
    private val listener: MoPubRewardedListener = object : MoPubRewardedListener(adUnit) {
        override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            onAdError()
        }

        override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
            onAdError()
        }

        // Both error callbacks share this path, and the inherited isShowing flag picks the code: a
        // playback error while showing passes 4, and a load failure before showing passes 1.
        private fun onAdError() {
            if (this@MoPubRewarded.isShowing) {
                attemptStateTransition(4)
            } else {
                attemptStateTransition(1)
            }
        }

        override fun onRewardedVideoStarted(adUnitId: String) {
            attemptStateTransition(3)
        }

        override fun onRewardedVideoClicked(adUnitId: String) {
            attemptStateTransition(5)
        }

        override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
            attemptStateTransition(6)
        }

        override fun onRewardedVideoClosed(adUnitId: String) {
            attemptStateTransition(7)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the listener
     * field must stay above this block or a null listener would be registered.
     */
    init {
        moPubRewardedWrapper.addRewardedListener(listener)
    }

    override fun show(placement: String, activity: Activity): Boolean {
        // also returns the base result unchanged, and the video is requested only when the base
        // show returned true.
        return super.show(placement, activity).also { canShow ->
            if (canShow) {
                moPubRewardedWrapper.showRewardedVideo(adUnit)
            }
        }
    }

    override fun destroy() {
        // The listener is removed first so that no further callback reaches this instance while it
        // is torn down.
        moPubRewardedWrapper.removeRewardedListener(listener)
        MoPubRewardedVideoManager.resetAdUnitId(adUnit)
        super.destroy()
    }
}
