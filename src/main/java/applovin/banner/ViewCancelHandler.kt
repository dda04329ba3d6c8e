/*
 * Runs when the load coroutine is cancelled. It destroys the banner view only while the shared
 * flag is still true.
 */
package applovin.banner

import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class ViewCancelHandler(
    private val provider: ApplovinBannerProvider,
    private val destroyFlag: AtomicBoolean,
    private val adView: MaxAdView,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (destroyFlag.get()) adView.destroy()
    }
}
