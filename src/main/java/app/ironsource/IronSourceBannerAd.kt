/*
 * Wraps a loaded IronSource demand-only banner layout as a banner ad. Construction installs a
 * listener that tracks shown and clicked events. show attaches the layout to the banner container,
 * and destroy hides, detaches and destroys it through IronSource before telling the adapter the ad
 * unit is free again.
 */
package app.ironsource

import android.view.View
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import ads.impression.BaseImpression
import bannerad.BannerAdListener
import app.banner.BaseBannerAd
import app.banner.load.LoadParams
import com.lorrafen.extensions.removeFromParent

internal class IronSourceBannerAd(
    bannerView: ISDemandOnlyBannerLayout,
    impression: BaseImpression,
    params: LoadParams,
    private val adUnitId: String,
    private val bannerContainer: BannerAdListener,
    private val onDestroyed: IronSourceLoadListener.RemoveAdUnitCallback
) : BaseBannerAd(impression, params) {

    private var bannerLayout: ISDemandOnlyBannerLayout? = bannerView

    init {
        bannerView.setBannerDemandOnlyListener(IronSourceBannerListener(this))
    }

    override fun destroy() {
        bannerLayout?.run {
            val adUnitId = adUnitId
            visibility = View.GONE
            removeFromParent()
            IronSource.destroyISDemandOnlyBanner(adUnitId)
        }
        bannerLayout = null

        super.destroy()

        // Runs on every destroy, even when the layout was already released, so the unit always
        // leaves the adapter's loadingAdUnits and can load again.
        onDestroyed.invoke(adUnitId)
    }

    override fun getView(): View? = bannerLayout

    override fun show(): Boolean {
        val banner = bannerLayout ?: return false
        // 1: show event
        return if (trackEvent(1)) {
            bannerContainer.attach(banner)
            banner.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }
}
