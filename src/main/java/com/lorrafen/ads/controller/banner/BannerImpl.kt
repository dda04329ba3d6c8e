/*
 * Tracks one banner's life cycle as an integer state guarded by a lock, and publishes every change
 * through a BehaviorSubject. Subclasses move to shown (1) or clicked (2) through
 * attemptStateTransition, while destroy is the only way to reach 3 and it completes the stream. A
 * subscription made at construction turns each emitted 1 into an impression log and each 2 into a
 * click log, so every accepted transition is logged exactly once.
 */
package com.lorrafen.ads.controller.banner

import android.view.View
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.banner.analytics.BannerLogger
import com.lorrafen.ads.controller.banner.log.BannerLog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.locks.ReentrantLock

/**
 * Default [Banner] implementation.
 */
internal abstract class BannerImpl(
        override val impressionData: ImpressionData,
        private val logger: BannerLogger
) : Banner {

    private val tag = "[AD: ${impressionData.network}]"

    // 1: shown (impression), 2: clicked, 3: destroyed
    @Volatile
    @BannerState
    private var state = 0

    protected abstract val view: View?

    private val lock = ReentrantLock()

    /**
     * A clicked banner still counts as showing; only the initial 0 and destroyed 3 do not.
     */
    override val isShowing: Boolean
        get() = state == 1 || state == 2

    /**
     * Declared after state and before init, since Kotlin runs initializers in order; it starts at
     * 0, which the init subscriber ignores.
     */
    private val stateSubject = BehaviorSubject
            .createDefault<Int>(state)

    override val observable: Observable<Int> = stateSubject

    init {
        stateSubject
                .doOnNext {
                    when (it) {
                        1 -> logger.logImpression()
                        2 -> logger.logClicked()
                    }
                }
                .subscribe()
    }

    /**
     * Called only while lock is held, so the logger callbacks triggered by onNext also run under
     * the lock.
     */
    private fun setState(@BannerState value: Int) {
        BannerLog.i("$tag State update: ${BannerState.toString(state)}->${BannerState.toString(value)}")
        state = value
        stateSubject.onNext(value)
    }

    /**
     * Returns true only when the state actually changed. Example: from 0, asking for 2 returns
     * false, asking for 1 returns true, and a second 1 then returns false.
     */
    protected fun attemptStateTransition(@BannerState newState: Int): Boolean {
        BannerLog.v("$tag Attempt State Transition: ${BannerState.toString(newState)}")
        lock.lock()
        return when {
            state == newState -> {
                false
            }
            newState == 3 -> {
                BannerLog.e("$tag Call destroy method directly")
                false
            }
            // Once destroyed nothing moves, and shown is reachable only from 0, so 2 back to 1 is
            // refused and no second impression is logged.
            state == 3 || (newState == 1 && state >= 1) -> {
                false
            }
            // A click needs a prior show; a second click is already refused by the equality check
            // above, so at most one click is logged.
            newState == 2 && state < 1 -> {
                false
            }
            else -> {
                setState(newState)
                true
            }
        }.also {
            lock.unlock()
        }
    }

    /**
     * Idempotent: a repeat call only warns. The first call emits 3 and then completes the subject,
     * so no later value reaches observers.
     */
    override fun destroy() {
        lock.lock()
        when (state) {
            3 -> {
                BannerLog.w("$tag Already destroyed")
            }
            else -> {
                setState(3)
                stateSubject.onComplete()
            }
        }
        lock.unlock()
    }
}
