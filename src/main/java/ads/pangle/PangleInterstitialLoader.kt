/*
 * Loads a Pangle interstitial for a given price floor and spot id by turning the SDK's
 * callback-based loadAd into a suspending call. Each call creates its own pending flag and ad
 * holder. It shares them with PangleInterstitialLoadListener, which resumes the coroutine, and
 * with CancelHandler, which runs on cancellation.
 */
package ads.pangle

import ads.interstitial2.BaseInterstitialAdProvider
import ads.interstitial2.InterstitialPostBidParams
import ads.load.ControllerLoadResult
import ads.load.SessionTimestamp
import ads.pangle.di.PangleInterstitialDependencies
import ads.pangle.log.PangleLog
import ads.price.Price
import ads.provider.ProviderDependencies
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PangleInterstitialLoader(
    components: PangleInterstitialDependencies
) : BaseInterstitialAdProvider<String, PangleInterstitialController>(
    components.controller,
    components.common.provider.clock
) {
    /**
     * Exposed so the load listener can build a ControllerDependenciesImpl for each loaded ad.
     */
    val provider: ProviderDependencies = components.common.provider

    override suspend fun load(spot: Pair<Price, String>?, params: SessionTimestamp, requestTime: Long): ControllerLoadResult {
        // The cast throws ClassCastException if params is any other SessionTimestamp type.
        val postBidParams: InterstitialPostBidParams = params as InterstitialPostBidParams
        return if (spot == null) {
            // A null spot resolves at once with an empty spot id, and no SDK request is made.
            failResult("", "Unable to serve ad due to missing adUnit.")
        } else {
            val priceFloor: Double = spot.first.value
            val spotId: String = spot.second
            val logger = PangleLog.log
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.CONFIG, "[PangleInterstitial] process request with priceFloor $priceFloor & spotId: $spotId")
            }

            suspendCancellableCoroutine { continuation: CancellableContinuation<ControllerLoadResult> ->
                val pending: AtomicBoolean = AtomicBoolean(true)
                val request: PAGInterstitialRequest = PAGInterstitialRequest()
                val adHolder: Ref.ObjectRef<PAGInterstitialAd?> = Ref.ObjectRef()
                PAGInterstitialAd.loadAd(
                    spotId,
                    request,
                    PangleInterstitialLoadListener(
                        this,
                        spotId,
                        continuation,
                        adHolder,
                        postBidParams,
                        priceFloor,
                        requestTime,
                        pending
                    )
                )
                // Registered after loadAd is started. If the coroutine is cancelled before the ad
                // is handed off, the handler detaches the stored ad's listener.
                continuation.invokeOnCancellation(CancelHandler(this, pending, adHolder))
            }
        }
    }
}
