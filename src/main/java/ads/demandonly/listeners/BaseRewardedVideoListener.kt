/*
 * Gives every demand-only rewarded video callback an empty body, so a subclass overrides only the
 * events it handles and keeps the instanceId it was built with.
 */
package ads.demandonly.listeners

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

abstract class BaseRewardedVideoListener(val instanceId: String) : ISDemandOnlyRewardedVideoListener {

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
    }

    override fun onRewardedVideoAdOpened(instanceId: String) {
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
    }

    override fun onRewardedVideoAdClicked(instanceId: String) {
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
    }

    /**
     * The reward callback is also a no-op, so nothing is granted unless a subclass overrides it.
     */
    override fun onRewardedVideoAdRewarded(instanceId: String) {
    }
}
