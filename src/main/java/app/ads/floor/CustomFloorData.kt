/*
 * Carries the floor used for an attempt and writes it into an analytics event as custom_floor. It
 * writes the numeric value when one is set, -1 when the floor is enabled without a value, and
 * nothing when disabled.
 */
package app.ads.floor

import app.ads.price.FloorValue
import app.analytics.event.EventModifier
import com.lorrafen.analytics.event.AnalyticsEvent

data class CustomFloorData(
    val value: FloorValue?,
    val isEnabled: Boolean
) : EventModifier {

    companion object {

        val DISABLED = CustomFloorData(null, false)
    }

    override fun applyToEvent(builder: AnalyticsEvent.Builder) {
        if (isEnabled) {
            if (value != null) {
                builder.params.putDouble("custom_floor", value.value)
            } else {
                builder.putInt(-1, "custom_floor")
            }
        }
    }
}
