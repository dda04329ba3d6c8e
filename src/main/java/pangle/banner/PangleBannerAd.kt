package pangle.banner

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import banner.AbstractBannerAd
import banner.BannerHost
import bannerparams.BannerAdParams
import ads.impression.BaseImpression
import interaction.AdInteractionListener
import ui.ViewUtils

public class PangleBannerAd(
    private val container: BannerHost,
    private val bannerAd: PAGBannerAd,
    impression: BaseImpression,
    params: BannerAdParams
) : AbstractBannerAd(impression, params) {

    /**
     * Kept so destroy() can hide and detach the view; null afterwards, so show() returns false and
     * getView() returns null.
     */
    private var bannerView: View? = bannerAd.bannerView

    init {
        val listener = AdInteractionListener()
        listener.ad = this
        bannerAd.setAdInteractionListener(listener)
    }

    /** Displays the banner ad in the predefined container. */
    override fun show(): Boolean {
        val adView = bannerView
        var shown = false
        // Because && short-circuits, acquire(1) is never called once the view is gone.
        if (adView != null && acquire(1)) {
            container.addView(adView)
            adView.visibility = View.VISIBLE
            shown = true
        }
        return shown
    }

    /** Destroys the banner and detaches its view. */
    override fun destroy() {
        bannerAd.destroy()
        bannerView?.let { view ->
            view.visibility = View.GONE
            ViewUtils.detach(view)
        }
        bannerView = null
        super.destroy()
    }

    override fun getView(): View? = bannerView
}
