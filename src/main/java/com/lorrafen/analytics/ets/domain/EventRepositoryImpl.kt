/*
 * Stores events through the DAO and sends them through the request manager, deleting them only
 * after a send returns 0.
 */
package com.lorrafen.analytics.ets.domain

import com.lorrafen.analytics.ets.db.EtsEventDatabaseMapper
import com.lorrafen.analytics.ets.db.dao.EventsDao
import com.lorrafen.analytics.ets.web.RequestManager
import com.lorrafen.log.BaseLog
import io.reactivex.Observable

/**
 * [EventRepository] implementation
 */
internal class EventRepositoryImpl(private val dao: EventsDao,
                          private val mapper: EtsEventDatabaseMapper,
                          private val requestManager: RequestManager,
                          private val logger: BaseLog): EventRepository {

    override fun addEvent(event: EtsEvent): Long {
        return dao.insertEvent(mapper.map(event))
    }

    @EtsProcessResult
    override fun triggerImmediateSend(eventId: Long): Int {
        val event = dao.getEvent(eventId)
        // Returns -1 without sending when the stored event is not immediate.
        if (!event.isImmediate) {
            logger.e("triggerImmediateSend: Can't send non immediate event")
            return -1
        }
        val sendResponse = requestManager.sendImmediateEvent(event)
        // On 0 the event is deleted. On any other result it is kept with isImmediate cleared, and
        // the result is returned either way.
        if (sendResponse == 0) {
            dao.deleteImmediate(event)
        } else {
            dao.updateImmediate(event.copy(isImmediate = false))
        }
        return sendResponse
    }

    override fun convertAllImmediateEventsToGeneral() {
        dao.convertAllImmediateEventsToGeneral()
    }

    @EtsProcessResult
    override fun triggerBatchSend(batchSize: Int, isAd: Boolean): Int {
        val events = dao.getNextBatch(batchSize, isAd)
        // An empty batch returns 5 without making a request.
        if (events.isEmpty()) return 5
        val sendResponse = requestManager.sendEventsBatch(events)
        if (sendResponse == 0) {
            dao.deleteBatch(events)
        }
        // A successful send of fewer than batchSize events also returns 5. With batchSize 50,
        // sending 12 returns 5 and sending 50 returns 0, while a failure passes the request
        // manager's code through.
        return if (sendResponse == 0 && events.size < batchSize) 5 else sendResponse
    }

    override fun observeEventCount(isAd: Boolean): Observable<Long> =
        dao.observeBatchEventsCount(isAd)

    override fun deleteAllEvents() {
        dao.deleteAllEvents()
    }

    override fun deleteOutdatedEvents(timestamp: Long): Int {
        return dao.deleteOutdatedEvents(timestamp)
    }
}
