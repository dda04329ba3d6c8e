package app.events2

import vo.c_2

/**
 * Wraps a list tagged "events"; the list itself may be null.
 */
data class ServerEventsDto(
    @c_2("events") val events: List<ServerEventDto>? = null
)
