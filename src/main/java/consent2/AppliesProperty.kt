/*
 * Writes the region as an integer under applies: UNKNOWN -1, OTHER 0, EU 1, US_CA 2.
 */
package consent2

import com.lorrafen.analytics.event.AnalyticsEvent
import region.Region
import region.RegionProvider
import vc.AnalyticsProperty

/**
 * Analytics property that contains user region.
 */
internal class AppliesProperty(
    private val regionSource: RegionProvider
) : AnalyticsProperty {

    override fun addTo(event: AnalyticsEvent.Builder) {
        // Exhaustive over Region; a new constant needs its own number here.
        val applies = when (regionSource.region) {
            Region.UNKNOWN -> -1
            Region.OTHER -> 0
            Region.EU -> 1
            Region.US_CA -> 2
        }

        event.put(applies, "applies")
    }
}
