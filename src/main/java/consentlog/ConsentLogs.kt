package consentlog

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The log of the game's consent bridge; its logger's level decides what is printed.
 */
object ConsentLogs {
    val logger: ConsentLogs get() = this

    val delegate: Logger = Logger.getLogger("consent.plugin")

    val isEnabled: Boolean get() = delegate.isLoggable(Level.FINEST)
}
