package logging

import java.util.logging.Logger
import log.ConfigLog

/**
 * The log of the game's config bridge ([com.lorrafen.config.unity.ConfigPlugin]): the newer config
 * module's log, whose level decides what is printed.
 */
object LogHolder {
    val logger: LogHolder get() = this

    val isEnabled: Boolean get() = ConfigLog.isEnabled

    val javaLogger: Logger get() = ConfigLog.logger
}
