package tracking

import app.banner.BannerNetwork
import app.time.AppSessionClock

/**
 * The tracking a newer network loader hands to its banners, with the ads' clock.
 */
class TrackingInfo(val clock: AppSessionClock) : BannerNetwork
