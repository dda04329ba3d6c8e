package app.metrics.log

import app.logging.LoggerBase

/** The metrics and config triggers' log. */
object MetricsLog : LoggerBase("Metrics", "app.metrics") {
    val isEnabled: Boolean get() = enabled
}
