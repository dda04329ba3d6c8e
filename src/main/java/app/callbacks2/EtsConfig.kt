/*
 * Groups an app id, an analytics holder and an event sender as plain read-only values.
 */
package app.callbacks2

import app.analytics.events.AnalyticsHolder

class EtsConfig(
    val appId: String,
    val store: AnalyticsHolder,
    val sender: EtsEventSender,
)
