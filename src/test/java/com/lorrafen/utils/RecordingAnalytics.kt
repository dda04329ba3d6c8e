package com.lorrafen.utils

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/** The analytics consumer of the ads' tests: keeps each event it gets in [events]. */
class RecordingAnalytics : AnalyticsEventConsumer {
    val events = mutableListOf<Event>()
    override val name = "test"
    override fun onEvent(event: Event) { events += event }
}

/** Common info that attaches nothing to an event. */
object NoCommonInfo : AnalyticsInfoProvider {
    override fun attachToEvent(eventBuilder: Event.Builder) = Unit
}
