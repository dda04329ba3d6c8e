/*
 * Tracks one rewarded ad's life as an integer state kept under a lock and publishes every change
 * through a BehaviorSubject, which the init block turns into logger calls. Callers enter through
 * show() and destroy(), and subclasses drive the other moves through attemptStateTransition().
 * Each of these paths ends in setState(), which records the play start time and the completion
 * flag before emitting. The transition check compares each requested move with the current state
 * and refuses any move out of a final state. It can also insert a COMPLETED step before a close.
 */
package com.lorrafen.ads.controller.rewarded

import android.app.Activity
import android.os.SystemClock
import androidx.annotation.CallSuper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.rewarded.analytics.RewardedLogger
import com.lorrafen.ads.controller.rewarded.log.RewardedLog
import com.lorrafen.ads.controller.utils.AdStateFixEvent
import com.lorrafen.lifecycle.session.SessionTracker
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Ad state machine. IDLE → SHOW_REQUESTED → PLAYING → CLICKED/COMPLETED → CLOSED; EXPIRED,
 * PLAYBACK_ERROR, CLOSED and DESTROYED are final. The network's subclass moves it on from its
 * SDK's callbacks; each state is logged through [logger].
 */
internal abstract class RewardedImpl(
    final override val impressionData: ImpressionData,
    private val logger: RewardedLogger,
    private val sessionTracker: SessionTracker
) : Rewarded {

    /**
     * Null until a show() call succeeds; before that the logging subscriber passes an empty string
     * instead.
     */
    private var placement: String? = null
    /**
     * Holds elapsedRealtime() from the moment PLAYING was entered, and is compared with the time a
     * close arrives to decide on auto-completion.
     */
    private var playStartTime: Long = 0
    /**
     * Set when COMPLETED is entered and never cleared, so a close that follows a real completion
     * is not auto-completed.
     */
    private var completed: Boolean = false

    private val tag = "[AD: ${impressionData.network}]"

    /**
     * Guards state and the fields above. It is reentrant because show() holds it while
     * attemptStateTransition() takes it again.
     */
    private val lock = ReentrantLock()

    // 0 idle, 1 expired, 2 show requested, 3 playing, 4 playback error,
    // 5 clicked, 6 completed, 7 closed, 8 destroyed
    @Volatile private var state: Int = 0

    /**
     * Starts at 0 and replays the latest state to each new subscriber, so the logging subscriber
     * in init first receives IDLE, which it does not log.
     */
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(state)

    final override val observable: Observable<Int>
        get() = stateSubject

    /**
     * Read without the lock; state is volatile, so the latest write is seen. True for
     * SHOW_REQUESTED, PLAYING, CLICKED and COMPLETED.
     */
    final override val isShowing: Boolean
        get() = state == 2 ||
                state == 3 ||
                state == 5 ||
                state == 6

    private val stateFix = object : RewardedStateFix(stateObservable = stateSubject) {
        override fun fixState(event: Int) {
            // Corrections set the state directly: a show that never reached the screen is a
            // playback error, an ad activity on screen is playing, and the client back is closed.
            lock.withLock {
                // Any other pair returns without logging or emitting, e.g. event 1 while already
                // PLAYING. These writes bypass attemptStateTransition(), so its final-state rules
                // do not apply.
                val newState = when {
                    event == 1 && state == 2 -> 4
                    event == 2 && state == 2 -> 3
                    event == 3 && isShowing -> 7
                    else -> return
                }

                RewardedLog.w("$tag Fix event: ${AdStateFixEvent.toString(event)}")

                setState(newState)
            }
        }
    }

    init {
        stateSubject
            .doOnNext { state ->
                val placement = placement.orEmpty()
                // IDLE, SHOW_REQUESTED and DESTROYED are not logged. The placement is read at
                // emission time, so the states after a successful show() carry it.
                when (state) {
                    1 -> logger.logExpired()
                    3 -> logger.logImpression(placement)
                    4 -> logger.logPlaybackError(placement)
                    5 -> logger.logClicked(placement)
                    6 -> logger.logCompleted(placement)
                    7 -> logger.logClosed(placement)
                }
            }
            .subscribe()
    }

    @CallSuper
    override fun show(placement: String, activity: Activity): Boolean {
        // The placement is stored only when the state change succeeds.
        lock.withLock {
            // Only IDLE may move to SHOW_REQUESTED, so a second show(), or one after expiry,
            // returns false.
            if (!attemptStateTransition(2)) return false
            this.placement = placement
        }
        return true
    }

    @CallSuper
    override fun destroy() {
        lock.withLock {
            // Calls setState() directly because attemptStateTransition() refuses DESTROYED.
            // Completing the subject afterwards ends every observer, and a second destroy() does
            // nothing.
            if (state != 8) {
                setState(8)
                stateSubject.onComplete()
            }
        }
    }

    protected fun attemptStateTransition(newState: Int): Boolean {
        lock.withLock {
            // Requesting the current state again fails without an emission.
            return if (state != newState) {
                when {
                    // DESTROYED is reachable only through destroy().
                    newState == 8 ->
                        false
                    // EXPIRED, PLAYBACK_ERROR, CLOSED and DESTROYED accept no further moves.
                    state == 4 || state == 1 || state == 7 || state == 8 ->
                        false
                    newState == 1 && state != 0 ->
                        false
                    newState == 2 && state != 0 ->
                        false
                    newState == 3 && state != 2 ->
                        false
                    // The checks from here on set only lower bounds, so COMPLETED may still move
                    // to CLICKED.
                    newState == 4 && state < 2 ->
                        false
                    newState == 5 && state < 3 ->
                        false
                    newState == 6 && state < 3 ->
                        false
                    newState == 7 && state < 2 ->
                        false
                    // Auto-completion applies to a close from PLAYING or CLICKED before any
                    // completion, while the session is active, on a network outside the four
                    // listed, after at least 12,000 ms of play. Example: PLAYING entered at 1,000
                    // ms and closed at 14,000 ms gives 13,000, so COMPLETED is emitted before
                    // CLOSED. Closed at 10,000 ms gives 9,000, and only CLOSED follows.
                    newState == 7 && !completed && (state == 3 || state == 5) && sessionTracker.isSessionActive && when (impressionData.network) {
                        AdNetwork.ADMOB, AdNetwork.ADMOB_POSTBID, AdNetwork.GOOGLE_AD_MANAGER, AdNetwork.FACEBOOK ->
                            false
                        else ->
                            SystemClock.elapsedRealtime() - playStartTime >= 12_000
                    } -> {
                        setState(6)
                        val stateName = when (state) {
                            0 -> "IDLE"
                            1 -> "EXPIRED"
                            2 -> "SHOW_REQUESTED"
                            3 -> "PLAYING"
                            4 -> "PLAYBACK_ERROR"
                            5 -> "CLICKED"
                            6 -> "COMPLETED"
                            7 -> "CLOSED"
                            8 -> "DESTROYED"
                            else -> "Not Implemented!"
                        }
                        RewardedLog.w("$tag Auto complete from $stateName")
                        setState(newState)
                        true
                    }
                    else -> {
                        setState(newState)
                        true
                    }
                }
            } else {
                false
            }
        }
    }

    private fun setState(newState: Int) {
        // Every caller holds lock. The fields are updated before onNext, so subscribers reacting
        // to PLAYING or COMPLETED see the new start time and flag.
        state = newState
        when (newState) {
            3 -> playStartTime = SystemClock.elapsedRealtime()
            6 -> completed = true
        }
        stateSubject.onNext(newState)
    }
}
