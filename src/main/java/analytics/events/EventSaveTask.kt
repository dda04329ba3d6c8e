/*
 * Serializes the event's parameters as a Bundle with the storage's Gson instance, builds a new
 * entity from the event's fields and inserts it, returning the Long that the database insert gives
 * back.
 */
package analytics.events

import android.os.Bundle
import entity.EventEntity
import java.util.concurrent.Callable
import storage.Event

internal class EventSaveTask(
    val owner: EventStore,
    val event: Event,
) : Callable<Long> {

    override fun call(): Long {
        return with(owner) {
            val json = storage.serializer.gson.toJson(event.params, Bundle::class.java)
            val entity = EventEntity(event.name, json, 0L, event.batch, event.timestamp)
            storage.database.insert(entity)
        }
    }
}
