/*
 * Wraps single events or batches in web requests carrying the Adjust id and app id, and hands them
 * to the connection manager. The connection manager's result code is returned as is. When no
 * Adjust id is available yet, nothing is sent and 1 is returned. A batch list is passed through
 * unchanged, even when empty.
 */
package com.lorrafen.analytics.ets.web

import com.lorrafen.analytics.ets.db.entity.EventDbo
import com.lorrafen.analytics.ets.domain.EtsProcessResult
import com.lorrafen.analytics.ets.utils.DeviceInfoProvider

internal class RequestManagerImpl(
    private val appId: String,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val connectionManager: EtsConnectionManager,
) : RequestManager {

    @EtsProcessResult
    override fun sendImmediateEvent(event: EventDbo): Int {
        val adjustId = deviceInfoProvider.adjustId ?: return 1
        val request = WebRequest.SingleEvent(
            adid = adjustId,
            appId = appId,
            event = event
        )
        return connectionManager.sendRequest(request)
    }

    @EtsProcessResult
    override fun sendEventsBatch(events: List<EventDbo>): Int {
        val adjustId = deviceInfoProvider.adjustId ?: return 1
        val request = WebRequest.BatchEvent(
            adid = adjustId,
            appId = appId,
            events = events
        )
        return connectionManager.sendRequest(request)
    }
}
