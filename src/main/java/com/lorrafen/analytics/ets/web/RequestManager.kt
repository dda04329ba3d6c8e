package com.lorrafen.analytics.ets.web

import com.lorrafen.analytics.ets.db.entity.EventDbo
import com.lorrafen.analytics.ets.domain.EtsProcessResult

/**
 * Sends stored events to the events server.
 */
interface RequestManager {

    @EtsProcessResult
    fun sendImmediateEvent(event: EventDbo): Int

    @EtsProcessResult
    fun sendEventsBatch(events: List<EventDbo>): Int
}
