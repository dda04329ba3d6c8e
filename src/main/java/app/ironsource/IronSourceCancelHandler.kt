/*
 * Runs when an IronSource banner load coroutine is cancelled. While the loading flag is still set,
 * meaning no banner ad owns the layout yet, it removes the listener, destroys the banner through
 * IronSource and frees the unit in the adapter's loadingAdUnits; the cause is ignored.
 */
package app.ironsource

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import java.util.concurrent.atomic.AtomicBoolean

internal class IronSourceCancelHandler(
    private val adapter: IronSourceBannerAdapter,
    private val loadingFlag: AtomicBoolean,
    private val bannerLayout: ISDemandOnlyBannerLayout,
    private val adUnitId: String
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        val banner = this.bannerLayout
        val adapter = adapter
        val adUnitId = adUnitId
        if (loadingFlag.get()) {
            banner.removeBannerListener()
            IronSource.destroyISDemandOnlyBanner(adUnitId)
            adapter.loadingAdUnits.remove(adUnitId)
        }
    }
}
