/*
 * Forwards the storage calls to the wrapped DAO. After each write that changes the number of
 * non-immediate events, it adjusts or resyncs the ad or general count controller, so observers see
 * the new total without querying. Single-row changes apply a +1 or -n diff. Bulk writes, whose
 * effect on each kind is not known here, trigger a full sync from the database.
 */
package com.lorrafen.analytics.ets.db.dao

import com.lorrafen.analytics.ets.db.entity.EventDbo
import io.reactivex.Observable

/**
 * Events DAO with in-the-memory count of batch events.
 * Encapsulates above-mentioned logic over DAO functions for event management.
 */
internal class InMemCountEventsDao(
    private val dao: EventsDaoInternal,
    private val adBatchCountController: BatchEventCountController,
    private val generalBatchCountController: BatchEventCountController,
) : EventsDao {

    override fun getAllEvents(): List<EventDbo> {
        return dao.getAllEvents()
    }

    override fun insertEvent(event: EventDbo): Long {
        val eventId = dao.insertEvent(event)
        // Immediate events stay out of the batch count until updateImmediate turns them into
        // general ones.
        if (!event.isImmediate) {
            onEventCountChanged(+1, event.isAdEvent)
        }
        return eventId
    }

    override fun deleteAllEvents() {
        dao.deleteAllEvents()
        // The table is now empty, so both counts are zeroed directly instead of being read back.
        adBatchCountController.reset()
        generalBatchCountController.reset()
    }

    override fun getEvent(eventId: Long): EventDbo {
        return dao.getEvent(eventId)
    }

    override fun deleteImmediate(event: EventDbo) {
        dao.deleteImmediate(event)
    }

    override fun updateImmediate(event: EventDbo) {
        // The row is stored with isImmediate cleared, so it joins the batch count of its kind.
        dao.updateImmediate(event.copy(isImmediate = false))
        onEventCountChanged(+1, event.isAdEvent)
    }

    override fun convertAllImmediateEventsToGeneral() {
        dao.convertAllImmediateEventsToGeneral()
        adBatchCountController.sync()
        generalBatchCountController.sync()
    }

    override fun getNextBatch(batchSize: Int, isAd: Boolean): List<EventDbo> {
        return dao.getNextBatch(batchSize, isAd)
    }

    override fun deleteBatch(events: List<EventDbo>) {
        // The kind is taken from the first event, so the list must be non-empty, since first()
        // throws otherwise, and must hold only one kind.
        val isAdEvent = events.first().isAdEvent
        dao.deleteBatch(events)
        onEventCountChanged(-events.size, isAdEvent)
    }

    override fun deleteOutdatedEvents(timestamp: Long): Int {
        val deletedCount = dao.deleteOutdatedEvents(timestamp)
        adBatchCountController.sync()
        generalBatchCountController.sync()
        return deletedCount
    }

    override fun getBatchEventCount(isAd: Boolean): Long {
        return dao.getBatchEventCount(isAd)
    }

    override fun observeBatchEventsCount(isAd: Boolean): Observable<Long> {
        return if (isAd) {
            adBatchCountController
        } else {
            generalBatchCountController
        }.getValueObservable()
    }

    private fun onEventCountChanged(diff: Int, isAd: Boolean) {
        if (isAd) {
            adBatchCountController
        } else {
            generalBatchCountController
        }.onEventCountChanged(diff)
    }
}
