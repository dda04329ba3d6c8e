/*
 * Function object with three callbacks chosen by id: id 0 logs stream errors, id 1 reports whether
 * a set has any elements, and any other id logs embedded vendor list parsing errors, both logs
 * going to the consent logger at SEVERE only when it is enabled.
 */
package consent.plugin

import consentlog.ConsentLogs
import java.util.logging.Level

// Bundles several callbacks; [id] picks the one that runs.
class ConsentStreamHandler(@JvmField val id: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (id) {
            0 -> {
                val throwable = value as Throwable
                val logs = ConsentLogs.logger
                if (logs.isEnabled) {
                    logs.delegate.log(Level.SEVERE, "Error received in stream EContactSupport", throwable)
                }
                return Unit
            }
            1 -> {
                val set = value as Set<*>
                return set.isNotEmpty()
            }
            else -> {
                val throwable = value as Throwable
                val logs = ConsentLogs.logger
                if (logs.isEnabled) {
                    logs.delegate.log(Level.SEVERE, "Error during parsing of embedded vendor list", throwable)
                }
                return Unit
            }
        }
    }
}
