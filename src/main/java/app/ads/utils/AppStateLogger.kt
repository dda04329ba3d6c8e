/*
 * Writes a FINE line to the ads log with a readable name for an app state code, only when that log
 * is loggable.
 */
package app.ads.utils

import app.ads.log.AdsLog
import java.util.logging.Level

internal class AppStateLogger {

    /**
     * Codes other than 100 and 101 are logged with the not-implemented text rather than rejected.
     */
    operator fun invoke(state: Int) {
        val logger = AdsLog
        val level = Level.FINE
        if (logger.isLoggable) {
            logger.delegate.log(
                level,
                "[AdApplicationTracker] ${
                    when (state) {
                        100 -> "background"
                        101 -> "foreground"
                        else -> "Not Implemented!"
                    }
                }"
            )
        }
    }

}
