/*
 * Wraps a loaded PAGRewardedAd as a RewardedImpl. show presents the Pangle ad only when an ad is
 * set and the base show accepts. destroy detaches the interaction listener and drops the ad before
 * the base cleanup runs.
 */
package aa

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import d4.ImpressionHandler
import ads.impression.AdImpression
import yj.SessionTracker

internal class PangleRewardedImpl(
    impression: AdImpression,
    impressionEvents: ImpressionHandler,
    sessionTracker: SessionTracker
) : RewardedImpl(impression, impressionEvents, sessionTracker) {

    var rewardedAd: PAGRewardedAd? = null

    override fun show(activity: Activity, placement: String): Boolean {
        val rewarded = rewardedAd
        // Because of short-circuiting, super.show runs only when an ad is present. A false result
        // from either check skips rewarded.show.
        return if (rewarded != null && super.show(activity, placement)) {
            rewarded.show(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        rewardedAd?.setAdInteractionListener(null)
        rewardedAd = null
        super.destroy()
    }
}
