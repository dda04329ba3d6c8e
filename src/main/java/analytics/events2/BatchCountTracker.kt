/*
 * Caches the count of pending batch (non-immediate) events in a BehaviorSubject, recounted from
 * the DAO on an IO thread at construction and whenever syncCount is called, while CountingEventDao
 * adjusts it between recounts.
 */
package analytics.events2

import analytics.logging.EventsLog
import androidx.annotation.WorkerThread
import java.util.logging.Level
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class BatchCountTracker(val dao: EventDao) {

    /**
     * The default of 0 keeps value non-null, so callers can read it before the first sync
     * finishes.
     */
    val count: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)

    init {
        // The first recount runs off the constructing thread, so observers may briefly see 0.
        Completable.fromAction { syncCount() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Sync event batch count with database.
     */
    @WorkerThread
    @Synchronized
    fun syncCount() {
        // @Synchronized locks this tracker, the same monitor CountingEventDao takes, so a recount
        // cannot interleave with an adjustment.
        val newCount = dao.countPending()
        count.onNext(newCount)
        val log = EventsLog
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[BatchCount] sync, new value: $newCount")
        }
    }

}
