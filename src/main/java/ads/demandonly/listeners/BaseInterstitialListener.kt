/*
 * Gives every demand-only interstitial callback an empty body, so a subclass overrides only the
 * events it needs.
 */
package ads.demandonly.listeners

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * The constructor's instanceId is a property, but each callback's own instanceId parameter shadows
 * it inside these bodies.
 */
abstract class BaseInterstitialListener(val instanceId: String) : ISDemandOnlyInterstitialListener {

    override fun onInterstitialAdReady(instanceId: String) {
    }

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
    }

    override fun onInterstitialAdOpened(instanceId: String) {
    }

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
    }

    override fun onInterstitialAdClicked(instanceId: String) {
    }

    override fun onInterstitialAdClosed(instanceId: String) {
    }

}
