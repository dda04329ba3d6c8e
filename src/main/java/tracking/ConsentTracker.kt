package tracking

import consent.store.ConsentStateType
import consentlog.ConsentLog
import java.util.logging.Level

/**
 * Tracks the changes of one consent's state: each state a consent manager takes is logged to the
 * consent log under the consent's [name].
 */
class ConsentTracker(private val name: String) {

    fun trackState(state: ConsentStateType) {
        val log = ConsentLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[ConsentTracker] $name consent state: $state")
        }
    }
}
