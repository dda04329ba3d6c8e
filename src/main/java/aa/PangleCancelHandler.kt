/*
 * Runs when the load coroutine is cancelled. If the request is still marked running and an ad has
 * already been stored, it detaches that ad's interaction listener.
 */
package aa

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class PangleCancelHandler(
    val adapter: PangleRewardedAdapter,
    val runningRequest: AtomicBoolean,
    val adRef: Ref.ObjectRef<PAGRewardedAd>
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        val ad = adRef.element
        if (runningRequest.get() && ad != null) {
            ad.setAdInteractionListener(null)
        }
    }
}
