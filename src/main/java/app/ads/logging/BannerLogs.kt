package app.ads.logging

import app.logging.LoggerBase

/**
 * The newer generation's banner log.
 */
object BannerLogs : LoggerBase("Banner", "app.ads.banner") {
    val log: BannerLogs get() = this
}
