package app.banner.config

import app.time.AppSessionClock

/**
 * The newer generation's banner config that the post-bid adapters share.
 */
interface BannerConfig {
    val sessionClock: AppSessionClock
}
