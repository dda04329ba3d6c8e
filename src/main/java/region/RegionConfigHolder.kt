/*
 * Groups the region settings with the region detection and limit-ad properties for shared use.
 */
package region

import consent2.LimitAdProperty
import consent2.RegionDetectionProperty
import regionsettings.RegionSettings

class RegionConfigHolder(
    val settings: RegionSettings,
    val regionSourceProvider: RegionDetectionProperty,
    val latStateProvider: LimitAdProperty
)
