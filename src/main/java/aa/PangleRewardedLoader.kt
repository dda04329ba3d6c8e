/*
 * Receives Pangle load callbacks for one request. On success it stores the ad in the shared
 * reference and builds an impression timed from the request timestamp to the clock's current time.
 * It then wraps the impression in PangleRewardedImpl with a reward listener, clears the running
 * flag and resumes the coroutine with the adapter's result. On error it detaches the listener of
 * any stored ad and resumes with an error whose message is the numeric code. Both paths resume
 * only while the continuation is still active.
 */
package aa

import app.callbacks.ShowableAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import d4.ImpressionEvent
import d4.ImpressionHandler
import ads.impression.BaseImpression
import ka.AdResult
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import ua.RequestParams

class PangleRewardedLoader(
    val adapter: PangleRewardedAdapter,
    val runningRequest: AtomicBoolean,
    val adRef: Ref.ObjectRef<PAGRewardedAd>,
    val placement: String,
    val continuation: CancellableContinuation<AdResult<ShowableAd>>,
    val requestParams: RequestParams,
    val priceFloor: Double,
    val requestTimeStamp: Long
) : PAGRewardedAdLoadListener {

    override fun onAdLoaded(ad: PAGRewardedAd?) {
        if (ad != null) {
            adRef.element = ad
            val impression = BaseImpression(
                adapter.adLoadType,
                requestParams.impressionId, priceFloor,
                requestTimeStamp,
                adapter.clock.now(),
                adapter.adState.network, placement
            )
            val impressionEvents: ImpressionHandler = ImpressionEvent(
                impression, true, adapter.analyticsSink
            )
            val impl = PangleRewardedImpl(
                impression, impressionEvents, adapter.sessionTracker
            )
            impl.rewardedAd = ad
            ad.setAdInteractionListener(PangleRewardListener(impl))
            val result = adapter.buildResult(
                placement, priceFloor, impl
            )
            // The flag is cleared before resuming, so a later cancellation no longer detaches the
            // listener of the ad that was handed over.
            runningRequest.set(false)
            val cont = continuation
            // Skips resuming when the coroutine is already cancelled or completed.
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }

    override fun onError(code: Int, message: String?) {
        val ad = adRef.element
        if (runningRequest.get() && ad != null) {
            ad.setAdInteractionListener(null)
        }
        // The code becomes the message text, for example code 20001 gives "20001".
        val res: AdResult<ShowableAd> = adapter.buildError(placement, code.toString())
        val cont = continuation
        if (cont.isActive) {
            cont.resume(res)
        }
    }
}
