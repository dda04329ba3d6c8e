/*
 * Runs one of two Rx actions picked by opcode. Opcode 0 runs when EtsEventSender's availability
 * timer ends and marks the server available. Any other opcode deletes every row through the
 * registrar's dao.
 */
package app.callbacks2

import app.analytics.events.EventRegistrar
import io.reactivex.functions.Action
import java.util.logging.Level

class AvailabilityTimerTask(val target: Any, val opcode: Int) : Action {
    override fun run() {
        when (opcode) {
            0 -> (target as EtsEventSender).let {
                val logger = it.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "Server availability timer expired: available")
                }
                it.availabilitySubject.onNext(true)
            }

            else -> (target as EventRegistrar).eventHolder.dao.deleteAll()
        }
    }
}
