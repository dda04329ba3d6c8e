package logs

import core.CoreLog
import java.util.logging.Logger

/**
 * The app's log: the core log, whose level the application sets.
 */
object AppLogs {
    val logger: AppLogs get() = this

    val isEnabled: Boolean get() = CoreLog.instance.enabled

    val javaLogger: Logger get() = CoreLog.instance.logger
}
