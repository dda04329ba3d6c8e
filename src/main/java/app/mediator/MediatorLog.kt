package app.mediator

import app.logging.LoggerBase

/**
 * The newer generation's mediator log.
 */
object MediatorLog : LoggerBase("Mediator", "app.mediator")
