package ads.amazon.banner

import android.view.View
import com.amazon.device.ads.DTBAdView
import ads.banner.BannerContainer
import ads.banner.ConsentMap
import ads.impression.ImpressionData
import app.view.ViewCleaner

internal class AmazonBannerAd(
    impression: ImpressionData,
    params: ads.params.AdParams,
    private val adView: DTBAdView,
    private val listenerProxy: BannerListenerProxy,
    private val bannerContainer: BannerContainer,
) : ConsentMap(impression, params) {

    private var displayedView: View? = adView

    init {
        // Swaps out the load listener, so SDK callbacks after loading reach this ad instead.
        listenerProxy.delegate = BannerEventForwarder(this)
    }

    override fun show(): Boolean {
        val toShow = displayedView ?: return false
        // Showing is refused if the state change is rejected; the view is attached only after it
        // succeeds.
        if (!setState(1)) return false
        bannerContainer.attach(toShow)
        toShow.visibility = View.VISIBLE
        return true
    }

    override fun getDisplayedView(): View? = displayedView

    override fun destroy() {
        // Callbacks are detached before the view is destroyed, so no event reaches a torn-down ad.
        listenerProxy.delegate = null
        adView.destroy()
        val currentView = displayedView
        if (currentView != null) {
            currentView.visibility = View.GONE
            ViewCleaner.release(currentView)
        }
        // Cleared so that a later show() returns false.
        displayedView = null
        super.destroy()
    }
}
