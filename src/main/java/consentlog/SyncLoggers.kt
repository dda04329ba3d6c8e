package consentlog

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The log of the consent sync ("[Sync]" lines); its logger's level decides what is printed.
 */
object SyncLoggers {
    val main: SyncLoggers get() = this

    val delegate: Logger = Logger.getLogger("consent.sync")

    val isEnabled: Boolean get() = delegate.isLoggable(Level.FINEST)
}
