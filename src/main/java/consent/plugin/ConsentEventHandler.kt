/*
 * Function object with five callbacks chosen by id: id 0 logs a Throwable to the consent log and
 * any other id to the diagnostics log, both at SEVERE and only when the logger is enabled; id 1
 * decides a Boolean from a region and a flag, id 2 only checks that the value is a Long, and id 3
 * turns a map entry into a Pair.
 */
package consent.plugin

import consentlog.ConsentLogs
import diagnostics.DiagnosticsLogs
import region.Region
import java.util.logging.Level

// Bundles several callbacks; [id] picks the one that runs.
class ConsentEventHandler(@JvmField val id: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (id) {
            0 -> {
                val throwable = value as Throwable
                val logs = ConsentLogs.logger
                if (logs.isEnabled) {
                    logs.delegate.log(Level.SEVERE, "Error received in stream EConsent", throwable)
                }
                return Unit
            }
            1 -> {
                val pair = value as Pair<*, *>
                val region = pair.first as Region
                val flag = pair.second as Boolean
                // EU always yields true and OTHER always false; US_CA and UNKNOWN return the given
                // flag, so (US_CA, false) gives false.
                return when (region) {
                    Region.EU -> true
                    Region.OTHER -> false
                    Region.US_CA, Region.UNKNOWN -> flag
                }
            }
            2 -> {
                value as Long
                return Unit
            }
            3 -> {
                val entry = value as Map.Entry<*, *>
                return Pair(entry.key, entry.value)
            }
            else -> {
                val throwable = value as Throwable
                val logs = DiagnosticsLogs.logger
                if (logs.isEnabled) {
                    logs.delegate.log(Level.SEVERE, throwable.message ?: "", throwable)
                }
                return Unit
            }
        }
    }
}
