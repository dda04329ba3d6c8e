package consent2

import com.lorrafen.analytics.event.AnalyticsEvent
import tf.AdIdSource
import vc.AnalyticsProperty

/**
 * Analytics property that contains limit advertising user state.
 */
class LimitAdProperty(
    private val adIdSource: AdIdSource
) : AnalyticsProperty {

    override fun addTo(event: AnalyticsEvent.Builder) {
        // Sent as an integer: 1 when the ad id is limited, otherwise 0.
        val limitAd = if (adIdSource.isLimited()) 1 else 0
        event.put(limitAd, "limit_ad")
    }
}
