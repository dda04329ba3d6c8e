package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The ads log; its logger's level decides what is printed.
 */
object AdsLog {
    val log: AdsLog get() = this

    val logger: Logger = Logger.getLogger("ads")

    val isEnabled: Boolean get() = logger.isLoggable(Level.FINEST)
}
