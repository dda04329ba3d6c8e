/*
 * Base for a single open ad that tracks its lifecycle as an integer state, changed under a lock
 * and published through a BehaviorSubject. Subclasses request changes through
 * attemptStateTransition, which refuses any move out of 1, 4, 6 or 7 and any move whose
 * prerequisite state is not met. destroy is the only route to 7, and it completes the stream. A
 * four-hour timer tries to move the ad to 1 unless a successful show cancels it first, and the
 * subscription in init logs when the ad enters 1, 3, 4 or 6.
 */
package com.lorrafen.ads.controller.openad

import android.app.Activity
import com.lorrafen.ads.AdNetwork
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.openad.analytics.OpenAdLogger
import com.lorrafen.ads.controller.openad.log.OpenAdLog
import com.lorrafen.ads.controller.utils.AdStateFixEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal abstract class OpenAdImpl(
    final override val adNetwork: AdNetwork,
    final override val impressionId: ImpressionId,
    private val logger: OpenAdLogger
) : OpenAd {

    private val tag = "[AD: $adNetwork]"
    private val lock = ReentrantLock()

    @Volatile
    private var state: Int = 0

    private val stateSubject = BehaviorSubject.createDefault(state)
    /**
     * Events 1 and 2 while in state 2 become 4 and 3, and event 3 while in 2, 3 or 5 becomes 6;
     * every other event is ignored. This path calls setState directly, without the lock or the
     * transition rules.
     */
    private val stateFix = object : OpenAdStateFix(stateObservable = stateSubject) {
        override fun fixState(event: Int) {
            val newState = when {
                event == 1 && isShowRequested() -> 4
                event == 2 && isShowRequested() -> 3
                event == 3 && isShowing() -> 6
                else -> return
            }

            OpenAdLog.w("$tag Fix event: ${AdStateFixEvent.toString(event)}")

            setState(newState)
        }
    }

    override fun getObservable(): Observable<Int> = stateSubject

    /**
     * Counting starts at construction.
     */
    private var expireDisposable: Disposable? = Completable.timer(4, TimeUnit.HOURS)
        .doOnComplete {
            // Expiry goes through the normal rules, so it only takes effect from state 0.
            attemptStateTransition(1)
        }
        .subscribe()

    init {
        stateSubject
            .doOnNext { state ->
                when (state) {
                    1 -> {
                        logger.logExpired()
                    }

                    3 -> {
                        logger.logImpression()
                    }

                    4 -> {
                        logger.logPlaybackError()
                    }

                    6 -> {
                        logger.logClosed()
                    }
                }
            }
            .subscribe()
    }

    private fun setState(value: Int) {
        OpenAdLog.d("$tag State update: ${OpenAdState.toString(state)} -> ${OpenAdState.toString(value)}")
        state = value
        stateSubject.onNext(value)
    }

    private fun isShowRequested(): Boolean = state == 2

    override fun isShowing(): Boolean =
        state == 2 ||
                state == 3 ||
                state == 5

    /**
     * Worked cases: 0 to 2 is allowed, 2 to 3 is allowed, but 0 to 3 is refused because 3 needs
     * state 2. 3 to 5 is allowed because 5 needs at least 3, while 2 to 5 is refused.
     */
    protected fun attemptStateTransition(newState: Int): Boolean {
        OpenAdLog.v("$tag Attempt State Transition: ${OpenAdState.toString(newState)}")

        lock.withLock {
            // A request for the current state returns false, so repeating a request reports
            // failure.
            if (state == newState) {
                return false
            }

            if (newState == 7) {
                // Destruction must go through destroy()
                OpenAdLog.e("$tag Call destroy method directly")
                return false
            }

            // Final states never change; other targets need a matching current state
            val canSetNewState = state != 1 && state != 4 && state != 6 && state != 7 &&
                    !((newState == 1 && state != 0) ||
                            (newState == 2 && state != 0) ||
                            (newState == 3 && state != 2) ||
                            (newState == 4 && state < 2) ||
                            (newState == 5 && state < 3) ||
                            (newState == 6 && state < 2))

            if (canSetNewState) {
                setState(newState)
            }

            return canSetNewState
        }
    }

    /**
     * Only the first transition to 2 returns true; a second call while showing is refused. Once
     * showing starts, the expiry timer is disposed, though its move to 1 would be refused anyway
     * since 1 needs state 0.
     */
    override fun show(activity: Activity): Boolean {
        return attemptStateTransition(2).also {
            if (it) {
                cancelExpirationTimer()
            }
        }
    }

    /**
     * 7 is emitted before completion, so subscribers see it, and afterwards every transition is
     * refused because 7 is final.
     */
    override fun destroy() {
        lock.withLock {
            if (state == 7) {
                OpenAdLog.w("$tag Already destroyed")
                return
            }

            setState(7)
            stateSubject.onComplete()
            cancelExpirationTimer()
        }
    }

    private fun cancelExpirationTimer() {
        expireDisposable?.dispose()
        expireDisposable = null
    }
}
