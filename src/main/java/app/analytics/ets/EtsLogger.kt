package app.analytics.ets

import app.logging.LoggerBase
import java.util.logging.Logger

/**
 * The newer generation's ETS log: the events sender and its web client.
 */
object EtsLogger : LoggerBase("Ets", "app.analytics.ets") {
    val delegate: Logger get() = logger
}
