package ratelog

import app.logging.LoggerBase

/**
 * Log of the rate dialog's streams.
 */
object RateLogs : LoggerBase("Rate", "rate")
