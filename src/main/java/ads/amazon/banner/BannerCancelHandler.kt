package ads.amazon.banner

import com.amazon.device.ads.DTBAdView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs when the waiting coroutine is cancelled. It stops the bid job and frees a view that no ad
 * owns yet.
 */
internal class BannerCancelHandler(
    private val job: Job,
    private val adapter: BannerPostBidAdapter,
    private val loading: AtomicBoolean,
    private val viewRef: Ref.ObjectRef<DTBAdView?>,
    private val proxy: BannerListenerProxy,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        job.cancel(null)
        val destroyTarget = viewRef.element
        // Only tear down while the load is still pending; once loaded the ad owns the view.
        if (loading.get()) {
            proxy.delegate = null
            destroyTarget?.destroy()
        }
    }
}
