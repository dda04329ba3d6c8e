package log

import app.logging.LoggerBase

/**
 * Log of the newer generation's config module.
 */
object ConfigLog : LoggerBase("Config", "app.config") {
    val isEnabled: Boolean
        get() = enabled
}
