/*
 * Receives the Pangle SDK's load outcome and resumes the suspended load coroutine with a
 * ControllerLoadResult. An error becomes the loader's fail result, with the numeric code as text.
 * A loaded ad is stored in the shared holder, wrapped in an impression and a
 * PangleInterstitialImpl with an interaction callback, and returned as the loader's success
 * result.
 */
package ads.pangle

import ads.controller.di.ControllerDependenciesImpl
import ads.impression.BaseImpression
import ads.interstitial2.InterstitialPostBidParams
import ads.load.ControllerLoadResult
import ads.pangle.callback.PangleInterstitialCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class PangleInterstitialLoadListener(
    private val loader: PangleInterstitialLoader,
    private val spotId: String,
    private val continuation: CancellableContinuation<ControllerLoadResult>,
    private val adHolder: Ref.ObjectRef<PAGInterstitialAd?>,
    private val postBidParams: InterstitialPostBidParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val pending: AtomicBoolean
) : PAGInterstitialAdLoadListener {

    override fun onError(code: Int, message: String?) {
        val result: ControllerLoadResult = loader.failResult(spotId, code.toString())
        // Skips resuming once the continuation is no longer active, for example after
        // cancellation.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: PAGInterstitialAd?) {
        if (ad != null) {
            // The ad is stored first so that CancelHandler can detach its listener if cancellation
            // comes before pending is cleared.
            adHolder.element = ad
            // loadTime is the request time passed in, while createdAt is the loader clock's time
            // when loading completed.
            val impression = BaseImpression(
                adLoadType = loader.adLoadType,
                impressionId = postBidParams.impressionId,
                priceFloor = priceFloor,
                loadTime = requestTime,
                createdAt = loader.clock.currentTime(),
                postBid = loader.controller.adNetwork,
                adNetworkConfig = spotId
            )
            val adWrapper: ControllerDependenciesImpl = ControllerDependenciesImpl(impression, true, loader.provider)
            val pangleAd: PAGInterstitialAd? = adHolder.element
            val controller: PangleInterstitialImpl = PangleInterstitialImpl(impression, adWrapper).apply {
                this.pangleAd = ad
            }
            pangleAd?.setAdInteractionListener(PangleInterstitialCallback(controller))
            val result: ControllerLoadResult = loader.successResult(spotId, priceFloor, controller)
            // pending is cleared only after the listener is attached, which tells CancelHandler
            // the ad now belongs to the result.
            pending.set(false)
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
