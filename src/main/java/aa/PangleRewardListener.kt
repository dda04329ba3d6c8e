/*
 * Maps Pangle rewarded-ad callbacks onto numeric state changes of PangleRewardedImpl: shown 3,
 * reward failed 4, clicked 5, reward earned 6, dismissed 7. The reward item and the failure code
 * and message are dropped.
 */
package aa

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener

internal class PangleRewardListener(
    private val ad: PangleRewardedImpl
) : PAGRewardedAdInteractionListener {

    override fun onAdShowed() {
        ad.changeState(3)
    }

    override fun onAdDismissed() {
        ad.changeState(7)
    }

    override fun onUserEarnedReward(item: PAGRewardItem?) {
        ad.changeState(6)
    }

    override fun onUserEarnedRewardFail(p0: Int, p1: String?) {
        ad.changeState(4)
    }

    override fun onAdClicked() {
        ad.changeState(5)
    }
}
