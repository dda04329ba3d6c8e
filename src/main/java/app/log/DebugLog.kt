package app.log

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Reports the SDK's own failures that it goes on after, to the log.
 */
object DebugLog {

    private val logger = Logger.getLogger("DebugLog")

    fun report(error: Throwable) {
        logger.log(Level.SEVERE, error.message, error)
    }
}
