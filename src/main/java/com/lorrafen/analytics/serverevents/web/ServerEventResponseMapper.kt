/*
 * Turns the fetched dto into analytics events, dropping each entry that cannot be built rather
 * than failing the whole list.
 */
package com.lorrafen.analytics.serverevents.web

import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import app.events2.ServerEventDto
import app.events2.ServerEventsDto

internal class ServerEventResponseMapper {

    /**
     * A null events list maps to an empty list.
     */
    fun map(dto: ServerEventsDto): List<Event> = dto.events?.mapNotNull { mapEvent(it) } ?: emptyList()

    private fun mapEvent(dto: ServerEventDto): Event? {
        return kotlin.runCatching {
            // requireNotNull throws on a missing name or network; runCatching turns that, or any
            // builder error, into null.
            val builder = CustomEvent.Builder(requireNotNull(dto.eventNameOrToken).toString())
            builder.set(dto.params ?: mapOf())
            builder.setService(requireNotNull(dto.network))
            builder.build()
        }.getOrNull()
    }
}
