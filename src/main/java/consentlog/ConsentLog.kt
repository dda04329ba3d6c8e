package consentlog

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The consent log, on the logger of the older consent module's log, whose level decides what is
 * printed.
 */
object ConsentLog {
    val log: ConsentLog get() = this

    val instance: ConsentLog get() = this

    private val moduleLog = com.lorrafen.consent.log.ConsentLog

    val logger: Logger = Logger.getLogger("com.lorrafen.consent")

    val isEnabled: Boolean get() = moduleLog.isLoggable(Level.FINEST)
}
