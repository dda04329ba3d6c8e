/*
 * Describes an event upload, either one event or a list, each request carrying an adid and an app
 * id.
 */
package com.lorrafen.analytics.ets.web

import com.lorrafen.analytics.ets.db.entity.EventDbo

internal sealed class WebRequest {

    data class SingleEvent(
        val adid: String,
        val appId: String,
        val event: EventDbo,
    ) : WebRequest()

    data class BatchEvent(
        val adid: String,
        val appId: String,
        val events: List<EventDbo>,
    ) : WebRequest()

}
