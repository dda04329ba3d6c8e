package app.ads.log

import app.logging.LoggerBase
import java.util.logging.Logger

/**
 * The newer generation's ads log.
 */
object AdsLog : LoggerBase("Ads", "app.ads") {
    val isLoggable: Boolean get() = enabled
    val delegate: Logger get() = logger
}
