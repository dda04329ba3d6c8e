/*
 * Writes how the region was determined under region_detection, combining the detection result with
 * the region.
 */
package consent2

import com.lorrafen.analytics.event.AnalyticsEvent
import pf.RegionDetectionResult
import region.Region
import region.RegionProvider
import vc.AnalyticsProperty

/**
 * Analytics property that contains user region and detection result.
 */
class RegionDetectionProperty(
    private val regionDetector: RegionProvider,
) : AnalyticsProperty {

    override fun addTo(event: AnalyticsEvent.Builder) {
        // NO_RESPONSE gives no_response without reading the region; only DETECTED consults it, and
        // a DETECTED UNKNOWN region is written as an empty value.
        val regionDetection = when (regionDetector.getDetection()) {
            RegionDetectionResult.NO_RESPONSE -> "no_response"
            RegionDetectionResult.DETECTED -> when (regionDetector.region) {
                Region.UNKNOWN -> ""
                Region.EU -> "eu_server"
                Region.US_CA -> "ca_server"
                Region.OTHER -> "non_eu_server"
            }
        }

        event.put(regionDetection, "region_detection")
    }
}
