/*
 * Gives the SDK one fixed listener whose delegate can be swapped: the load listener while
 * fetching, the event forwarder after loading, and null on teardown.
 */
package ads.amazon.banner

import android.view.View
import com.amazon.device.ads.DTBAdBannerListener

internal class BannerListenerProxy : DTBAdBannerListener {

    /**
     * While null, every callback is dropped; closed, left-application and impression callbacks are
     * never forwarded.
     */
    var delegate: DefaultBannerListener? = null

    override fun onAdOpen(view: View?) {
        delegate?.onAdOpen(view)
    }

    override fun onAdClosed(view: View?) {}

    override fun onAdFailed(view: View?) {
        delegate?.onAdFailed(view)
    }

    override fun onAdClicked(view: View?) {
        delegate?.onAdClicked(view)
    }

    override fun onAdLeftApplication(view: View?) {}

    override fun onAdLoaded(view: View?) {
        delegate?.onAdLoaded(view)
    }

    override fun onImpressionFired(view: View?) {}
}
