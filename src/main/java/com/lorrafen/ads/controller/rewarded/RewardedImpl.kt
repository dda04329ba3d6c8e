package com.lorrafen.ads.controller.rewarded

import adinfo.Ad
import adinfo.AdImpl
import android.app.Activity
import android.os.SystemClock
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import logging.Logger
import rewarded.Callback
import rewarded.Rewarded
import rewarded.StateFix
import rewarded.StateFixer
import session.SessionTracker
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Ad state machine. IDLE → SHOW_REQUESTED → PLAYING → CLICKED/COMPLETED → CLOSED; EXPIRED,
 * PLAYBACK_ERROR, CLOSED and DESTROYED are final.
 */
internal abstract class RewardedImpl(
    ad: AdImpl,
    private val logger: Logger,
    private val sessionTracker: SessionTracker
) : Rewarded {

    final override val ad: Ad = ad

    /**
     * Kept even if the show request is then rejected.
     */
    private var placement: String? = null
    private var playStartTime: Long = 0
    /**
     * Set once on reaching COMPLETED and never reset, so auto-completion can happen at most once.
     */
    private var completed: Boolean = false

    private val tag = "[AD: ${ad.id}]"

    private val lock = ReentrantLock()

    // 0 idle, 1 expired, 2 show requested, 3 playing, 4 playback error,
    // 5 clicked, 6 completed, 7 closed, 8 destroyed
    @Volatile private var state: Int = 0

    final override val stateSubject: lx.a_2<Int> = lx.a_2.H(state)
    /**
     * True from the show request until the ad closes, errors, expires or is destroyed.
     */
    final override val isActive: Boolean
        get() = state == 2 ||
                state == 3 ||
                state == 5 ||
                state == 6

    @Keep
    private val stateFix: StateFix = StateFixer(this, stateSubject)

    init {
        val callback = Callback(this)
        stateSubject.B(callback, rw.a_2.e, rw.a_2.c)
    }

    @CallSuper
    override fun show(activity: Activity, placement: String): Boolean {
        // Stored before the transition check, so a rejected show still overwrites the placement.
        this.placement = placement
        return requestState(2)
    }

    @CallSuper
    override fun destroy() {
        // Under the lock, so a repeated destroy neither re-emits DESTROYED nor completes the
        // subject twice.
        lock.withLock {
            if (state != 8) {
                setState(8)
                stateSubject.onComplete()
            }
        }
    }

    fun requestState(newState: Int): Boolean {
        lock.withLock {
            // Requesting the current state is a no-op and returns false.
            return if (state != newState) {
                when {
                    // DESTROYED is reachable only through destroy(), which calls setState
                    // directly.
                    newState == 8 ->
                        false
                    // Final states accept no further transition.
                    state == 4 || state == 1 || state == 7 || state == 8 ->
                        false
                    newState == 1 && state != 0 ->
                        false
                    newState == 2 && state != 0 ->
                        false
                    newState == 3 && state != 2 ->
                        false
                    newState == 4 && state < 2 ->
                        false
                    newState == 5 && state < 3 ->
                        false
                    newState == 6 && state < 3 ->
                        false
                    newState == 7 && state < 2 ->
                        false
                    // Closing an uncompleted playing or clicked ad during an active session counts
                    // as completion after 12 s of play on networks outside this list. Example:
                    // close 15,000 ms after PLAYING, 15,000 ≥ 12,000, so COMPLETED is emitted
                    // before CLOSED.
                    newState == 7 && !completed && (state == 3 || state == 5) && sessionTracker.isSessionActive() && when (ad.network) {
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
                        logger.logAutoComplete(stateName)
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

    /**
     * Bypasses the transition rules; callers hold the lock or need no check.
     */
    fun setState(newState: Int) {
        state = newState
        when (newState) {
            // elapsedRealtime is monotonic, so wall-clock changes do not skew the 12 s play time.
            3 -> playStartTime = SystemClock.elapsedRealtime()
            6 -> completed = true
        }
        stateSubject.b(newState)
    }

    override val isReady: Boolean
        get() = false

    override val isBlocked: Boolean
        get() = false
}
