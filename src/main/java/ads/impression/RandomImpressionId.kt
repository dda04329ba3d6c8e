/*
 * Impression id holding a random UUID fixed at construction, reported together with a mutable
 * attempts count.
 */
package ads.impression

import com.lorrafen.analytics.event.Event

import java.util.UUID

public class RandomImpressionId : ImpressionId {

    private val idValue = UUID.randomUUID().toString()
    override val id: String get() = idValue

    /**
     * Read only when an event is built, so set it before attachToEvent.
     */
    public var attemptsCount: Int = 0

    override fun attachToEvent(eventBuilder: Event.Builder) {
        eventBuilder.set("impression_id", idValue)
        eventBuilder.set("attempts_count", attemptsCount)
    }

    override fun toString(): String {
        return "id=$idValue"
    }
}
