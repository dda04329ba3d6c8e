/*
 * Runs when a banner load coroutine is cancelled: if the view has not yet been handed to a banner
 * ad, it detaches the listener, destroys the view and removes it from its parent.
 */
package app.bidmachine

import com.lorrafen.extensions.removeFromParent
import io.bidmachine.banner.BannerView
import java.util.concurrent.atomic.AtomicBoolean

internal class BidMachineCancelHandler(
    private val adapter: BidMachineBannerAdapter,
    private val loadingFlag: AtomicBoolean,
    private val bannerView: BannerView
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        val banner = this.bannerView
        if (loadingFlag.get()) {
            banner.setListener(null)
            banner.destroy()
            banner.removeFromParent()
        }
    }
}
