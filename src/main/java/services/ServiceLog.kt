package services

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The analytics services' log; its logger's level decides what is printed.
 */
object ServiceLog {
    val channel: ServiceLog get() = this

    val delegate: Logger = Logger.getLogger("services")

    val isEnabled: Boolean get() = delegate.isLoggable(Level.FINEST)
}
