package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The ads log, on the logger of the ads module's log ([com.lorrafen.ads.log.AdsLog]), whose level
 * decides what is printed.
 */
object AdsLog {
    val log: AdsLog get() = this

    private val moduleLog = com.lorrafen.ads.log.AdsLog

    val logger: Logger = Logger.getLogger("com.lorrafen.ads")

    val isEnabled: Boolean get() = moduleLog.isLoggable(Level.FINEST)
}
