package v4

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The ad networks' log; its logger's level decides what is printed.
 */
object NetworkLog {
    val log: NetworkLog get() = this

    val logger: Logger = Logger.getLogger("ads.network")

    val isEnabled: Boolean get() = logger.isLoggable(Level.FINEST)
}
