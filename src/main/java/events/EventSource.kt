package events

import com.lorrafen.analytics.event.Event

/**
 * Something that adds its own parameters to an analytics event as it is built.
 */
interface EventSource {

    fun attachToEvent(eventBuilder: Event.Builder)
}
