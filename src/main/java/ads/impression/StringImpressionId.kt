/*
 * Impression id wrapping a given string, written to events under impression_id with no attempts
 * count.
 */
package ads.impression

import com.lorrafen.analytics.event.Event

internal class StringImpressionId(private val value: String) : ImpressionId {

    override val id: String get() = value

    override fun attachToEvent(eventBuilder: Event.Builder) {
        eventBuilder.set("impression_id", value)
    }

    /**
     * Two instances are equal exactly when their strings match, consistent with hashCode using the
     * same string.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringImpressionId) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "id=$value"
    }
}
