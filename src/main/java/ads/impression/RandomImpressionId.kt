package ads.impression

import com.lorrafen.analytics.event.AnalyticsEvent

import java.util.UUID

public class RandomImpressionId : ImpressionId {

    /**
     * A UUID fixed per instance, so every event for this impression repeats it.
     */
    private val idValue = UUID.randomUUID().toString()
    override val id: String get() = idValue

    public var attemptsCount: Int = 0

    override fun addToEvent(event: AnalyticsEvent.Builder) {
        event.setKeyValue(idValue, "impression_id")
        // Sends the count as it stands when this event is built.
        event.setKeyValue(attemptsCount, "attempts_count")
    }

    override fun toString(): String {
        return "id=$idValue"
    }
}
