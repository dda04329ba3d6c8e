package ads.inmobi.banner

import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

/**
 * Installed by InMobiBannerAd in place of the load listener, so only clicks reach the ad.
 */
internal class BannerClickListener(
    val bannerAd: InMobiBannerAd
) : BannerAdEventListener() {

    override fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any, Any?>?) {
        // Event code reported when the banner is clicked.
        bannerAd.trackEvent(2)
    }
}
