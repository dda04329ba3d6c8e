/*
 * Receives the id returned for a saved event and logs it with the event. It registers the id with
 * batchCount only for events marked as batch, and a null id is passed on as is.
 */
package analytics.events

import java.util.logging.Level
import storage.Event

internal class EventRegisteredHandler(
    val owner: EventStore,
    val event: Event,
) : (Long?) -> Unit {

    override fun invoke(eventId: Long?) {
        with(owner) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "[REG] Event registered, id: $eventId, event: $event")
            }
            if (event.batch) {
                batchCount.register(eventId)
            }
        }
    }
}
