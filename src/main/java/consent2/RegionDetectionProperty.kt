package consent2

import com.lorrafen.analytics.event.AnalyticsEvent
import pf.Region
import pf.RegionDetectionResult
import pf.RegionProvider
import vc.AnalyticsProperty

/**
 * Analytics property that contains user region and detection result.
 */
internal class RegionDetectionProperty(
    private val regionDetector: RegionProvider,
) : AnalyticsProperty {

    override fun addTo(event: AnalyticsEvent.Builder) {
        val regionDetection = when (regionDetector.getDetection()) {
            RegionDetectionResult.NO_RESPONSE -> "no_response"
            // The region is read only after a successful detection. A detected but unknown region
            // reports an empty string, kept apart from no_response.
            RegionDetectionResult.DETECTED -> when (regionDetector.getRegion()) {
                Region.UNKNOWN -> ""
                Region.EU -> "eu_server"
                Region.CA -> "ca_server"
                Region.NON_EU -> "non_eu_server"
            }
        }

        event.put(regionDetection, "region_detection")
    }
}
