/*
 * Single-method receiver for analytics events; being a fun interface, it accepts a lambda.
 */
package app.analytics2

import com.lorrafen.analytics.event.AnalyticsEvent

fun interface EventRegistrar {
    fun register(event: AnalyticsEvent)
}
