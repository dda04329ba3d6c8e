package analyticslog

import app.logging.LoggerBase

/**
 * Log of the newer generation's analytics manager ([app.analytics2.AnalyticsManager]).
 */
object InternalLogger : LoggerBase("Analytics", "app.analytics") {
    val isEnabled: Boolean
        get() = enabled
}
