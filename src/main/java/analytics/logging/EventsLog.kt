package analytics.logging

import app.logging.LoggerBase

/**
 * Log of the newer generation's event queue (its batch count).
 */
object EventsLog : LoggerBase("Events", "analytics.events") {
    val isEnabled: Boolean
        get() = enabled
}
