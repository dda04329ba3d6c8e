/*
 * Interstitial controller around a loaded Pangle ad. Showing needs both a stored ad and the base
 * class's approval. Destroying detaches the listener and drops the ad before the base cleanup
 * runs.
 */
package ads.pangle

import android.app.Activity
import ads.controller.di.ControllerDependencies
import ads.impression.AdImpression
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl

internal class PangleInterstitialImpl(
    adImpression: AdImpression,
    config: ControllerDependencies
) : InterstitialImpl(
    adImpression,
    config
) {

    var pangleAd: PAGInterstitialAd? = null

    /**
     * Returns false without calling super when no ad is stored.
     */
    override fun show(activity: Activity, adNetworkConfig: String): Boolean {
        pangleAd?.let { ad ->
            if (super.show(activity, adNetworkConfig)) {
                ad.show(activity)
                return true
            }
        }
        return false
    }

    override fun destroy() {
        pangleAd?.setAdInteractionListener(null)
        pangleAd = null
        super.destroy()
    }
}
