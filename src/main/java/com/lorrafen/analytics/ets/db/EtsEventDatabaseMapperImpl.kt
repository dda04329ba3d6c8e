/*
 * Converts a domain event into its database row, copying the timestamp, name and flags and
 * serializing the params Bundle to JSON text through the injected Gson.
 */
package com.lorrafen.analytics.ets.db

import android.os.Bundle
import com.lorrafen.analytics.ets.db.entity.EventDbo
import com.lorrafen.analytics.ets.domain.EtsEvent
import com.google.gson.Gson

internal class EtsEventDatabaseMapperImpl(private val gson: Gson) : EtsEventDatabaseMapper {
    override fun map(event: EtsEvent): EventDbo {
        return EventDbo(
            timestamp = event.timestamp,
            name = event.name,
            payloadText = gson.toJson(event.params, Bundle::class.java),
            isImmediate = event.isImmediate,
            isAdEvent = event.isAdEvent
        )
    }
}
