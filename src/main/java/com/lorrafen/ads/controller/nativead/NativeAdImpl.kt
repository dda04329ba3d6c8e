/*
 * Serves as the base for native ads, with an integer state machine guarded by a ReentrantLock.
 * Every state change goes through the state setter, which logs it and pushes it into a
 * BehaviorSubject. That subject drives impression and click logging and is exposed through
 * getObservable. Subclasses change state through attemptStateTransition, and show requests state
 * 1. destroy is the only path into state 5, and it completes the subject.
 */
package com.lorrafen.ads.controller.nativead

import android.view.ViewGroup

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.nativead.analytics.NativeAdLogger
import com.lorrafen.ads.controller.nativead.log.NativeAdLog

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.locks.ReentrantLock

internal abstract class NativeAdImpl(
    final override val type: Int,
    final override val impressionData: ImpressionData,
    private val logger: NativeAdLogger,
    override val placement: String
) :
    NativeAdExt {

    /**
     * Volatile so that isShowing, which reads without the lock, sees the latest write.
     */
    @Volatile
    protected var state: Int = 0
        set(value) {
            NativeAdLog.d("$tag State update: ${NativeAdState.toString(field)} -> ${NativeAdState.toString(value)}")
            field = value
            stateSubject.onNext(value)
        }

    private val tag: String = "[AD: ${impressionData.network}]"
    private val lock: ReentrantLock = ReentrantLock()
    /**
     * Seeded with the current state 0, so new subscribers first receive the current state.
     */
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(state)

    init {
        // 2 logs an impression, 4 logs a click
        stateSubject
            .doOnNext { state ->
                when (state) {
                    2 -> {
                        logger.logImpression(placement)
                    }
                    4 -> {
                        logger.logClicked(placement)
                    }
                    else -> {
                    }
                }
            }.subscribe()
    }

    override fun getObservable(): Observable<Int> = stateSubject

    override fun isShowing(): Boolean {
        return state == 2 ||
                state == 3 ||
                state == 5
    }

    /**
     * States 3 and 5 are final, and 5 is refused here. State 1 is allowed only from 0, state 2
     * only from 1, state 3 from 1 or higher, and state 4 from 2 or higher. For example, 1 to 3
     * succeeds, while 0 to 4 fails because 0 is below 2.
     */
    protected fun attemptStateTransition(newState: Int): Boolean {
        var success = false
        NativeAdLog.v("$tag Attempt State Transition: ${NativeAdState.toString(newState)}")
        lock.lock()
        if (state == newState) {
            success = false
        } else if (newState == 5) {
            NativeAdLog.e("$tag Call destroy method directly")
            success = false
        } else if (state == 3 || state == 5) {
            // No transitions out of these states
            success = false
        } else if (newState == 1 && state != 0) {
            success = false
        } else if (newState == 2 && state != 1) {
            success = false
        } else if (newState == 3 && state < 1) {
            success = false
        } else if (newState == 4 && state < 2) {
            success = false
        } else {
            success = true
            state = newState
        }
        lock.unlock()
        return success
    }

    /**
     * The layout and container are not used here. Only the transition to state 1 is attempted.
     */
    override fun show(layoutResId: Int, container: ViewGroup): Boolean {
        return attemptStateTransition(1)
    }

    /**
     * destroy skips the transition rules, so it works from any state except 5. Subscribers get
     * state 5 followed by onComplete.
     */
    override fun destroy() {
        lock.lock()
        if (state == 5) {
            NativeAdLog.w("$tag Already destroyed")
        } else {
            state = 5
            stateSubject.onComplete()
        }
        lock.unlock()
    }

}
