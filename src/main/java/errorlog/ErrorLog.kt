package errorlog

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The log of errors that reach the app's error consumers; its logger's level decides what is
 * printed.
 */
object ErrorLog {
    val log: ErrorLog get() = this

    val logger: Logger = Logger.getLogger("error")

    val isEnabled: Boolean get() = logger.isLoggable(Level.FINEST)
}
