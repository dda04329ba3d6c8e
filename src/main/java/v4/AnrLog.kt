package v4

import app.logging.LoggerBase

/**
 * Log of the ANR reports that the start's ANR detector passes on.
 */
object AnrLog : LoggerBase("Anr", "v4.anr") {
    val isEnabled: Boolean
        get() = enabled
}
