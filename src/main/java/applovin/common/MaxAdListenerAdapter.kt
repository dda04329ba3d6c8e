package applovin.common

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

/**
 * A MAX ad listener that ignores every event; subclasses override the ones they react to.
 */
abstract class MaxAdListenerAdapter : MaxAdListener {

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}
}
