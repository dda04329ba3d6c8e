package diagnostics

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The diagnostics log; its logger's level decides what is printed.
 */
object DiagnosticsLogs {
    val logger: DiagnosticsLogs get() = this

    val delegate: Logger = Logger.getLogger("diagnostics")

    val isEnabled: Boolean get() = delegate.isLoggable(Level.FINEST)
}
