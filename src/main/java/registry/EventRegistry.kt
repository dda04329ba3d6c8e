package registry

import app.logging.LoggerBase

/**
 * The newer analytics' event registry, as its error handler (app.billing.EventActionHandler kind 1)
 * reads it: the log its errors go to.
 */
interface EventRegistry {
    val logger: LoggerBase
}
