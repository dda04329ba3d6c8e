/*
 * Turns an analytics event into one text line and writes it to DebugLog, unless the injected
 * settings switch logging off.
 */
package app.analytics

import app.analytics2.EventRegistrar
import com.lorrafen.analytics.event.AnalyticsEvent
import crashlytics.config.AnalyticsSettings
import debug.DebugLog

class EventLogger : EventRegistrar {
    lateinit var settings: AnalyticsSettings

    override fun register(event: AnalyticsEvent) {
        // settings is lateinit, so it must be assigned before the first register call or this read
        // throws.
        if (!settings.isEnabled) {
            return
        }

        // For example, name purchase with data {sku=a, qty=2} gives "purchase: sku=a, qty=2", and
        // empty data gives just "purchase"; pairs follow the map's entry order.
        val message = buildString {
            append(event.name)
            event.data.entries.apply {
                if (this.isNotEmpty()) {
                    append(": ")
                }
                this.forEachIndexed { index, (key, value) ->
                    append("$key=$value")
                    if (index != this.size - 1) {
                        append(", ")
                    }
                }
            }
        }

        DebugLog.log(message)
    }
}
