/*
 * No-op base for banner listeners. Subclasses can override only the open, failed, clicked and
 * loaded callbacks, because the closed, left-application and impression callbacks are final and do
 * nothing.
 */
package ads.amazon.banner

import android.view.View
import com.amazon.device.ads.DTBAdBannerListener

internal abstract class DefaultBannerListener : DTBAdBannerListener {
    override fun onAdOpen(view: View?) {}

    final override fun onAdClosed(view: View?) {}

    override fun onAdFailed(view: View?) {}

    override fun onAdClicked(view: View?) {}

    final override fun onAdLeftApplication(view: View?) {}

    override fun onAdLoaded(view: View?) {}

    final override fun onImpressionFired(view: View?) {}
}
