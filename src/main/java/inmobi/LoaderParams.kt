package inmobi

import ads.inmobi.banner.InMobiBannerNetwork
import tracking.TrackingInfo

/**
 * What the InMobi banner loader is built with: the network that gives its placements and the
 * loader's dependencies.
 */
class LoaderParams(
    val adUnit: InMobiBannerNetwork,
    val dependencies: Dependencies
) {

    class Dependencies(val tracking: TrackingInfo)
}
