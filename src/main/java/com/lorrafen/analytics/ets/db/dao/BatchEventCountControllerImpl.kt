/*
 * Keeps a live count of stored batch events for one kind, ad or general, published through a
 * BehaviorSubject that starts at 0. Callers report increments and decrements. When a sync is
 * requested, or when the running total would go negative, a database read through the DAO replaces
 * the value.
 */
package com.lorrafen.analytics.ets.db.dao

import com.lorrafen.analytics.ets.log.EtsTrackerLog
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class BatchEventCountControllerImpl(
    private val dao: EventsDaoInternal,
    private val isAd: Boolean,
    initialSyncScheduler: Scheduler = Schedulers.io()
) : BatchEventCountController {

    private val valueSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)

    init {
        // Initial count is read from the database on the given scheduler
        Completable.fromAction { sync() }
            .subscribeOn(initialSyncScheduler)
            .subscribe()
    }

    override fun getValueObservable(): Observable<Long> = valueSubject

    @Synchronized
    override fun onEventCountChanged(diff: Int) {
        // The subject was created with a default, so the value is never null. For example, a value
        // of 2 with a diff of -3 gives -1, which falls to the else branch and reloads the count
        // from the DAO.
        val newValue = valueSubject.value!! + diff
        if (newValue >= 0) {
            EtsTrackerLog.v("[BatchCount] onEventCountChanged, isAd: $isAd, diff: $diff, new value: $newValue")
            valueSubject.onNext(newValue)
        } else {
            EtsTrackerLog.w("[BatchCount] onEventCountChanged, isAd: $isAd, new value is negative, force sync requested")
            sync()
        }
    }

    @Synchronized
    override fun sync() {
        val newValue = dao.getBatchEventCount(isAd)
        valueSubject.onNext(newValue)
        EtsTrackerLog.v("[BatchCount] sync, isAd: $isAd, new value: $newValue")
    }

    @Synchronized
    override fun reset() {
        valueSubject.onNext(0L)
        EtsTrackerLog.v("[BatchCount] reset, isAd: $isAd")
    }
}
