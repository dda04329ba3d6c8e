/*
 * Cancellation callback for a Pangle interstitial load that detaches the stored ad's interaction
 * listener while the load is still pending.
 */
package ads.pangle

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class CancelHandler(
    private val loader: PangleInterstitialLoader,
    private val pending: AtomicBoolean,
    private val adHolder: Ref.ObjectRef<PAGInterstitialAd?>
) : ((Throwable?) -> Unit) {

    override fun invoke(cause: Throwable?) {
        val ad: PAGInterstitialAd? = adHolder.element
        // The load listener clears pending only on success, so an ad that has been handed off
        // keeps its listener.
        if (pending.get() && ad != null) {
            ad.setAdInteractionListener(null)
        }
    }
}
