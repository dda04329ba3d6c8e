package logging

import consentlog.ConsentLog
import java.util.logging.Logger

/** The module loggers that the splash flow writes to by name. */
object Loggers {
    /** The consent log's logger. */
    val consentLogger: Logger get() = ConsentLog.logger
}
