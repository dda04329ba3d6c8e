package batterylog

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The battery log, on the logger of the older battery module's log, whose level decides what is
 * printed.
 */
object BatteryLog {
    val logger: Logger = Logger.getLogger("com.lorrafen.battery")

    val enabled: Boolean
        get() = com.lorrafen.battery.log.BatteryLog.isLoggable(Level.INFO)
}
