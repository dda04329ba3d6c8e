/*
 * Gives IronSource demand-only banner listeners empty default callbacks, so subclasses override
 * only the events they need; the left-application callback is final and always does nothing.
 */
package app.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError

internal open class BaseBannerListener : ISDemandOnlyBannerListener {
    override fun onBannerAdLoadFailed(instanceId: String, error: IronSourceError?) = Unit
    override fun onBannerAdLoaded(instanceId: String) = Unit
    override fun onBannerAdShown(instanceId: String) = Unit
    override fun onBannerAdClicked(instanceId: String) = Unit
    final override fun onBannerAdLeftApplication(instanceId: String) = Unit
}
