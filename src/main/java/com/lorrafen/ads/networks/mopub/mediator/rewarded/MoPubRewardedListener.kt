/*
 * Implements every MoPubRewardedVideoListener callback as a no-op, so subclasses such as the
 * anonymous listener in MoPubRewarded override only the events they need. The adUnit value is only
 * stored. None of these default methods reads it or compares it with the adUnitId it receives.
 */
package com.lorrafen.ads.networks.mopub.mediator.rewarded

import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener

/**
 * [MoPubRewardedVideoListener] adapter class.
 * @param adUnit ad unit targeting ID.
 */
open class MoPubRewardedListener(
    val adUnit: String = ""
) : MoPubRewardedVideoListener {

    /**
     * MoPubRewarded does not override load success, so for that class this event does nothing.
     */
    override fun onRewardedVideoLoadSuccess(adUnitId: String) = Unit
    override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) = Unit

    override fun onRewardedVideoStarted(adUnitId: String) = Unit
    override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) = Unit

    override fun onRewardedVideoClicked(adUnitId: String) = Unit
    override fun onRewardedVideoClosed(adUnitId: String) = Unit
    override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) = Unit
}
