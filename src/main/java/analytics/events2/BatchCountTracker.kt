package analytics.events2

import analytics.logging.EventsLog
import androidx.annotation.WorkerThread
import java.util.logging.Level
import qv.a_2

internal class BatchCountTracker(val dao: EventDao) {

    /**
     * Starts at 0 until syncCount stores the real pending count from the database.
     */
    val count: a_2<Long> = a_2.w(0L)

    init {
        zu.e { syncCount() }
            .k(pv.a_2.c)
            .h()
    }

    /**
     * Sync event batch count with database.
     */
    @WorkerThread
    @Synchronized
    fun syncCount() {
        // @Synchronized locks this tracker, the same monitor CountingEventDao takes, so a resync
        // never interleaves with an increment.
        val newCount = dao.countPending()
        count.b(newCount)
        val log = EventsLog
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[BatchCount] sync, new value: $newCount")
        }
    }

}
