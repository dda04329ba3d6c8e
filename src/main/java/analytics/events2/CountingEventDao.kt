/*
 * Wraps an EventDao and keeps BatchCountTracker's pending-batch count in step with writes, without
 * recounting for changes of known size. Inserts, updates and list deletes adjust the cached value
 * by a fixed difference while holding the tracker's lock. Operations with an effect that isn't
 * known here either reset to zero or call syncCount to recount from the delegate. Reads pass
 * straight through. A result below zero is taken as drift and is never published; a full recount
 * replaces it.
 */
package analytics.events2

import com.lorrafen.analytics.ets.db.entity.EventDbo
import analytics.logging.EventsLog
import java.util.logging.Level

internal class CountingEventDao(
    val delegate: EventDao,
    val batchCount: BatchCountTracker
) : EventDao {
    override fun insertEvent(event: EventDbo): Long {
        val result = delegate.insertEvent(event)
        if (!event.isImmediate) { // count only batch events
            // Locking batchCount shares the monitor with syncCount, so the read, add and publish
            // happen as one step.
            synchronized(batchCount) {
                // value!! relies on the subject's default; for example, a cached 4 becomes 5.
                val newValue = batchCount.count.value!! + 1
                if (newValue >= 0L) {
                    val log = EventsLog
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "[BatchCount] onEventCountChanged, diff: 1, new value: $newValue")
                    }
                    batchCount.count.onNext(newValue)
                } else {
                    val log = EventsLog
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.WARNING,
                            "[BatchCount] onEventCountChanged, new value is negative, force sync requested"
                        )
                    }
                    // syncCount locks the same monitor again, which works because JVM monitors are
                    // reentrant.
                    batchCount.syncCount()
                }
            }
        }
        return result
    }

    override fun deleteEvent(event: EventDbo) = delegate.deleteEvent(event)

    override fun updateEvent(event: EventDbo) {
        // The stored copy is marked non-immediate, so it now joins the batch and the count rises
        // by one.
        delegate.updateEvent(event.copy(isImmediate = false))
        // Same increment and check as insertEvent, but applied every time because the stored copy
        // is always non-immediate.
        synchronized(batchCount) {
            val newValue = batchCount.count.value!! + 1
            if (newValue >= 0L) {
                val log = EventsLog
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[BatchCount] onEventCountChanged, diff: 1, new value: $newValue")
                }
                batchCount.count.onNext(newValue)
            } else {
                val log = EventsLog
                if (log.isEnabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[BatchCount] onEventCountChanged, new value is negative, force sync requested"
                    )
                }
                batchCount.syncCount()
            }
        }
    }

    override fun getEvent(eventId: Long): EventDbo = delegate.getEvent(eventId)

    override fun getBatch(batchSize: Int): List<EventDbo> = delegate.getBatch(batchSize)

    override fun deleteEvents(events: List<EventDbo>) {
        delegate.deleteEvents(events)
        // diff is zero or negative; an empty list gives diff 0, so the unchanged value is still
        // published.
        val diff = -events.size
        synchronized(batchCount) {
            // For example, a cached 2 after deleting 3 events gives -1, so nothing is published
            // and the count is recounted instead.
            val newValue = batchCount.count.value!! + diff
            if (newValue >= 0L) {
                val log = EventsLog
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[BatchCount] onEventCountChanged, diff: $diff, new value: $newValue")
                }
                batchCount.count.onNext(newValue)
            } else {
                val log = EventsLog
                if (log.isEnabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[BatchCount] onEventCountChanged, new value is negative, force sync requested"
                    )
                }
                batchCount.syncCount()
            }
        }
    }

    override fun deleteAllEvents() {
        delegate.deleteAllEvents()
        synchronized(batchCount) {
            // Every row is gone, so zero is exact and no recount is needed.
            batchCount.count.onNext(0L)
            val log = EventsLog
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[BatchCount] reset")
            }
        }
    }

    override fun resetImmediateEvents() {
        delegate.resetImmediateEvents()
        // Rows that were immediate now join the batch in a number not known here, so the count is
        // recounted.
        batchCount.syncCount()
    }

    /**
     * Bypasses the cache and returns the delegate's count.
     */
    override fun countPending(): Long = delegate.countPending()

    override fun deleteEventsBefore(timestamp: Long): Int {
        val result = delegate.deleteEventsBefore(timestamp)
        // The deleted rows may be batch or immediate in any mix, so the count is recounted rather
        // than reduced by result.
        batchCount.syncCount()
        return result
    }
}
