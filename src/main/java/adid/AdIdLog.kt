package adid

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The advertising id log; its logger's level decides what is printed.
 */
object AdIdLog {
    val channel: AdIdLog get() = this

    val delegate: Logger = Logger.getLogger("adid")

    val isEnabled: Boolean get() = delegate.isLoggable(Level.FINEST)
}
