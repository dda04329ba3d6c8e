package consent2

import com.lorrafen.analytics.event.AnalyticsEvent
import pf.Region
import pf.RegionProvider
import vc.AnalyticsProperty

/**
 * Analytics property that contains user region.
 */
internal class AppliesProperty(
    private val regionSource: RegionProvider
) : AnalyticsProperty {

    override fun addTo(event: AnalyticsEvent.Builder) {
        // Numeric codes are sent as they stand, so changing one changes the reported data.
        val applies = when (regionSource.getRegion()) {
            Region.UNKNOWN -> -1
            Region.NON_EU -> 0
            Region.EU -> 1
            Region.CA -> 2
        }

        event.put(applies, "applies")
    }
}
