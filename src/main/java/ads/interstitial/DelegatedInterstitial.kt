/*
 * Wraps an InterstitialLanviTecAd as an InterstitialImpl. At construction it routes the delegate's
 * show and close callbacks through an InterstitialListenerAdapter. showInterstitial() calls
 * delegate.show() only when the base class's own showInterstitial() returns true.
 */
package ads.interstitial

import ads.impression.BaseImpression
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import lanvitec.interstitial.InterstitialLanviTecAd

internal class DelegatedInterstitial(
    impression: BaseImpression,
    listener: NoOpPlacementListener,
    private val delegate: InterstitialLanviTecAd
) : InterstitialImpl(impression, listener) {
    init {
        delegate.listener = InterstitialListenerAdapter(this)
    }

    override fun showInterstitial(activity: Activity, placement: String): Boolean {
        return super.showInterstitial(activity, placement) &&
                delegate.show(activity)
    }
}
