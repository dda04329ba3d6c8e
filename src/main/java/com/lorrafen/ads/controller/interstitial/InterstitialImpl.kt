package com.lorrafen.ads.controller.interstitial

import android.app.Activity

import androidx.annotation.CallSuper
import androidx.annotation.Keep

import impression.ImpressionData
import impression.ImpressionDataImpl

import interstitial.Interstitial
import interstitial.InterstitialStateFix
import interstitial.StateChangeListener
import interstitial.StateFix

import listener.InterstitialListener

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import util.ConsumerWrapper

internal abstract class InterstitialImpl(
    adData: ImpressionDataImpl,
    protected val listener: InterstitialListener
) : Interstitial {

    private val adData: ImpressionData = adData

    private val logTag: String = "[AD: ${adData.uid}]"

    private val lock = ReentrantLock()

    @Volatile
    protected var state: Int = 0
    private val stateSubject: lx.a_2<Int> = lx.a_2.H(state)

    @Keep
    private val stateFix: StateFix = InterstitialStateFix(this, stateSubject)

    init {
        stateSubject.B(
            ConsumerWrapper(StateChangeListener(this), 6),
            rw.a_2.e,
            rw.a_2.c
        )
    }

    private var placement: String? = null

    override fun getStateObservable(): lx.a_2<Int> {
        return stateSubject
    }

    override fun getImpressionData(): ImpressionData {
        return adData
    }

    override fun isShowing(): Boolean {
        return state == 2
                || state == 3
                || state == 5
    }

    @CallSuper
    override fun show(activity: Activity, placement: String): Boolean {
        // The placement is stored even when the state change fails and false is returned.
        this.placement = placement
        return tryChangeState(2)
    }

    @CallSuper
    override fun destroy() {
        lock.withLock {
            // A repeated destroy returns early, so 7 is not emitted twice and onComplete runs
            // once.
            if (state == 7) return
            setState(7)
            // State 7 is emitted before completion, and the lock keeps tryChangeState from
            // slipping in between.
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
    protected fun tryChangeState(stateTo: Int): Boolean {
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
                    setState(stateTo)
                }
            }
        }

        return result
    }

    private fun setState(stateTo: Int) {
        state = stateTo
        stateSubject.b(stateTo)
    }

    override fun hasCustomHandling(): Boolean = false

    override fun hasCustomTracking(): Boolean = false

}
