package app.banner.config

import app.time.AppSessionClock

/**
 * The newer generation's banner config that the post-bid adapters share.
 */
interface BannerConfig {
    val sessionClock: AppSessionClock

    /** Where the banner sits in its container (android.view.Gravity flags). */
    val gravity: Int
}
