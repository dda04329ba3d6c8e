package app.common.logging

import app.logging.LoggerBase

/**
 * The newer generation's common log.
 */
object CommonLog : LoggerBase("Common", "app.common") {
    val isEnabled: Boolean
        get() = enabled
}
