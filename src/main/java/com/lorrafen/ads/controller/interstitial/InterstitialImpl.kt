package com.lorrafen.ads.controller.interstitial

import androidx.annotation.CallSuper

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialLogger
import com.lorrafen.ads.controller.interstitial.log.InterstitialLog
import com.lorrafen.ads.controller.utils.AdStateFixEvent

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

/**
 * An interstitial's state machine: 0 loaded, 1 expired, 2 show requested, 3 shown, 4 playback
 * error, 5 clicked, 6 closed, 7 destroyed. The network's subclass moves it on from its SDK's
 * callbacks; each state is logged through [logger].
 */
internal abstract class InterstitialImpl(
    final override val impressionData: ImpressionData,
    private val logger: InterstitialLogger
) : Interstitial {

    private val logTag: String = "[AD: ${impressionData.network}]"

    private val lock = ReentrantLock()

    @Volatile
    private var state: Int = 0
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(state)

    private val stateFix = object : InterstitialStateFix(stateObservable = stateSubject) {
        override fun fixState(event: Int) {
            // Corrections set the state directly: a show that never reached the screen is a
            // playback error, an ad activity on screen is shown, and the client back is closed.
            lock.withLock {
                val newState = when {
                    event == 1 && isShowRequested -> 4
                    event == 2 && isShowRequested -> 3
                    event == 3 && isShowing -> 6
                    else -> return
                }

                InterstitialLog.w("$logTag Fix event: ${AdStateFixEvent.toString(event)}")

                updateState(newState)
            }
        }
    }

    private var placement: String? = null

    init {
        stateSubject
            .doOnNext { state ->
                val placement = placement.orEmpty()
                when (state) {
                    1 -> logger.logExpired()
                    3 -> logger.logImpression(placement)
                    4 -> logger.logPlaybackError(placement)
                    5 -> logger.logClicked(placement)
                    6 -> logger.logClosed(placement)
                }
            }
            .subscribe()
    }

    override val observable: Observable<Int>
        get() = stateSubject

    override val isShowRequested: Boolean
        get() = state == 2

    override val isShowing: Boolean
        get() = state == 2
                || state == 3
                || state == 5

    @CallSuper
    override fun show(placement: String): Boolean {
        // The placement is stored only when the state change succeeds.
        lock.withLock {
            if (!attemptStateTransition(2)) return false
            this.placement = placement
        }
        return true
    }

    @CallSuper
    override fun destroy() {
        lock.withLock {
            // A repeated destroy returns early, so 7 is not emitted twice and onComplete runs
            // once.
            if (state == 7) return
            updateState(7)
            // State 7 is emitted before completion, and the lock keeps attemptStateTransition
            // from slipping in between.
            stateSubject.onComplete()
        }
    }

    /**
     * Try to change state of the ad.
     * State change is not allowed from states 1, 4, 6 and 7,
     * and state 7 is never applied here.
     * Every other target state requires a fitting current state.
     * State is changing only when is acceptable.
     *
     * @param stateTo target state to apply
     * @return whether the state was changed
     */
    protected fun attemptStateTransition(stateTo: Int): Boolean {
        var result = false

        lock.withLock {
            if (state != stateTo) {
                // Among states 1 to 7: from 0 only 1 or 2 pass, from 2 only 3, 4 or 6, from 3 only
                // 4, 5 or 6, and from 5 only 4 or 6. After 1, 4 or 6 only destroy() changes the
                // state.
                val stateChangeAllowed = when (stateTo) {
                    7 -> false
                    else -> state != 1
                            && state != 4
                            && state != 6
                            && state != 7

                            /**
                             * Target state must follow the current state.
                             */

                            && (stateTo != 1 || state == 0)
                            && (stateTo != 2 || state == 0)
                            && (stateTo != 3 || state == 2)
                            && (stateTo != 4 || state >= 2)
                            && (stateTo != 5 || state >= 3)
                            && (stateTo != 6 || state >= 2)
                }

                if (stateChangeAllowed) {
                    result = true
                    updateState(stateTo)
                }
            }
        }

        return result
    }

    private fun updateState(stateTo: Int) {
        InterstitialLog.d("$logTag State update: $state -> $stateTo")
        state = stateTo
        stateSubject.onNext(stateTo)
    }

}
