package interaction

import app.banner.BaseBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener

/**
 * Maps a Pangle banner's show to event 1 and click to event 2 on its [ad].
 */
internal class AdInteractionListener : PAGBannerAdInteractionListener {

    var ad: BaseBannerAd? = null

    override fun onAdShowed() {
        ad?.trackEvent(1)
    }

    override fun onAdClicked() {
        ad?.trackEvent(2)
    }

    override fun onAdDismissed() = Unit
}
