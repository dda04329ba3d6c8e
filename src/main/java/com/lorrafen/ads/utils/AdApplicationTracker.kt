package com.lorrafen.ads.utils

import android.app.Application
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.lifecycle.app.ApplicationState
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Allows to track current applications state.
 */
internal class AdApplicationTracker(
    override val application: Application,
    sessionTracker: SessionTracker
) : ApplicationTracker {

    private val stateSubject = PublishSubject.create<Int>()

    // 100 is background, 101 is foreground
    override var applicationState: Int = 100
        /**
         * Repeated values are ignored, so subscribers see only actual state changes.
         */
        private set(value) {
            if (field == value) {
                return
            }
            field = value

            stateSubject.onNext(value)
        }

    override val isInForeground: Boolean
        get() = applicationState == 101

    init {
        // Each session's state stream is flattened, and every state maps to foreground (101) or
        // background (100).
        sessionTracker
            .asObservable()
            .flatMap { it.asObservable() }
            .doOnNext {
                // Session states 101 and 103 put the application in foreground
                if (it == 101 || it == 103) {
                    applicationState = 101
                } else {
                    applicationState = 100
                }

            }
            .subscribe()

        asObservable(false)
            .doOnNext {
                AdsLog.v("[AdApplicationTracker] ${ApplicationState.toString(it)}")
            }
            .subscribe()
    }

    /**
     * Return Observable, but do not complete
     * @param respectToForegroundStatus true will start emission first value according to current state
     */
    override fun asObservable(respectToForegroundStatus: Boolean): Observable<Int> = if (respectToForegroundStatus) {
        // startWith(101) gives an immediate foreground value; skip(1) drops it when in background,
        // so then only later changes arrive. Deferred, so the state is read at subscription.
        Observable.defer {
            stateSubject
                .startWith(101)
                .skip(if (isInForeground) 0L else 1L)
        }
    } else {
        // PublishSubject replays nothing, so subscribers here get only changes after subscribing.
        stateSubject
    }
}
