package pangleconfig

import pangle.banner.PangleBannerInfo
import tracking.TrackingInfo

/**
 * What the Pangle banner loader is built with: its ad units and the SDK part's settings.
 */
class PangleBannerLoaderArgs(
    val host: PangleBannerInfo,
    val sdk: Sdk
) {

    class Sdk(val settings: TrackingInfo)
}
