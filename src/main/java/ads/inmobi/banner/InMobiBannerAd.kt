/*
 * Wraps a loaded InMobi banner as a displayable ad that reports a show event and a click event
 * through trackEvent. The click listener set at construction replaces the load listener the banner
 * had. show() puts the banner into the container using fixed dimension resources and the
 * container's gravity. destroy() detaches and releases the banner, and after that show() returns
 * false.
 */
package ads.inmobi.banner

import app.banner.BaseBannerAd
import app.banner.load.LoadParams
import bannerad.BannerAdListener
import android.view.View
import android.widget.FrameLayout
import com.lorrafen.find.the.difference.R
import com.inmobi.ads.InMobiBanner
import com.lorrafen.extensions.removeFromParent
import ads.impression.BaseImpression

internal class InMobiBannerAd(
    inMobiBanner: InMobiBanner,
    impression: BaseImpression,
    request: LoadParams,
    val container: BannerAdListener
) : BaseBannerAd(impression, request) {

    var inMobiBanner: InMobiBanner? = inMobiBanner

    init {
        inMobiBanner.setListener(BannerClickListener(this@InMobiBannerAd))
    }

    override fun getView() = inMobiBanner

    override fun show(): Boolean {
        val banner = inMobiBanner ?: return false
        // Event code reported when the banner is shown.
        return if (trackEvent(1)) {
            val resources = container.context.resources
            container.show(
                banner,
                FrameLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                    resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                    container.config.gravity
                )
            )
            banner.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    override fun destroy() {
        inMobiBanner?.apply {
            visibility = View.GONE
            removeFromParent()
            destroy()
        }
        inMobiBanner = null

        super.destroy()
    }
}
