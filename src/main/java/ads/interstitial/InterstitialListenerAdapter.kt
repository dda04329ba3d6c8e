/*
 * Forwards the delegate's onShow and onClose callbacks to DelegatedInterstitial.changeState() as
 * state codes 3 and 6.
 */
package ads.interstitial

import lanvitec.listener.LanviTecListener

internal class InterstitialListenerAdapter(private val delegated: DelegatedInterstitial) : LanviTecListener {
    override fun onShow() {
        delegated.changeState(3)
    }

    override fun onClose() {
        delegated.changeState(6)
    }
}
