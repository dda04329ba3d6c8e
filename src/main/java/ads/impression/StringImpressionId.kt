package ads.impression

import com.lorrafen.analytics.event.AnalyticsEvent

internal class StringImpressionId(private val value: String) : ImpressionId {

    override val id: String get() = value

    override fun addToEvent(event: AnalyticsEvent.Builder) {
        event.setKeyValue(value, "impression_id")
    }

    /**
     * Equal when the wrapped strings match, matching hashCode, so ids built from the same string
     * compare equal.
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
