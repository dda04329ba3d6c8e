package com.lorrafen.analytics.ets.web.ets

import com.google.gson.JsonPrimitive
import com.lorrafen.analytics.ets.db.entity.EventDbo

internal class EtsEventDboSerializer {

    fun serialize(event: EventDbo): String {
        return serializeEvent(event)
    }

    fun serialize(events: List<EventDbo>): String {
        // An empty list yields "[]".
        return events.joinToString(",", prefix = "[", postfix = "]") { event ->
            serializeEvent(event)
        }
    }

    private fun serializeEvent(event: EventDbo): String {
        // payloadText is inserted unquoted, so it must already be a JSON value. The name is a JSON
        // string, quoted and escaped by Gson.
        return "{\"tname\":${JsonPrimitive(event.name)},\"ttime\":${event.timestamp},\"payload\":${event.payloadText}}"
    }

}
