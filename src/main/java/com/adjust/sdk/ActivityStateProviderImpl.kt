package com.adjust.sdk

import android.annotation.SuppressLint
import app.logging.LoggerBase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.logging.Level

internal class ActivityStateProviderImpl(
    private val adjustInstance: AdjustInstance = Adjust.getDefaultInstance(),
    private val logger: LoggerBase
) : ActivityStateProvider {

    internal var activityHandler: ActivityHandler? = null
        private set

    // Store ActivityState as a proxy object
    private var state: ActivityStateProxy = ActivityStateProxy(ActivityState())

    /**
     * Order matters: the handler lookup runs first so the subscription can use an existing state
     * directly instead of polling.
     */
    init {
        tryInitActivityHandler()
        subscribeForActivityUpdates()
    }

    /**
     * CheckResult is suppressed because the subscription is not kept. It completes itself through
     * firstOrError after the first available state. Polling starts at once (startWith 0) and then
     * repeats every 500 ms on the computation scheduler.
     */
    @SuppressLint("CheckResult")
    private fun subscribeForActivityUpdates() {
        val activityState = activityHandler?.activityState

        if (activityState != null) {
            // activityHandler is already initialized
            // Pass the ActivityState as a proxy
            state = ActivityStateProxy(activityState)
        }

        else {
            // There is no activityHandler.
            // Poll until the activityHandler is initialized,
            // and then extract ActivityState from it
            Observable
                .interval(500, 500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .startWith(0L)
                .doOnNext { tryInitActivityHandler() }
                .filter { activityHandler?.activityState != null }
                .map {
                    // Extract the new ActivityState
                    val actualActivityState = activityHandler!!.activityState
                    // Pass the Activity State as a proxy object
                    ActivityStateProxy(actualActivityState)
                }
                .firstOrError()
                .subscribe({
                    // New ActivityState found
                    this.state = it
                }, {
                    // Something went wrong
                    if (logger.enabled) {
                        // Errors are only logged, and the state stays the placeholder proxy around
                        // a fresh ActivityState.
                        logger.logger.log(Level.SEVERE, "Unable to get Adjust Activity State", it)
                    }
                })
        }
    }

    /**
     * Reads the private activityHandler field by reflection. A missing field throws
     * NoSuchFieldException, and a value of another type leaves the handler null.
     */
    private fun tryInitActivityHandler() {
        if (activityHandler != null) {
            // activityHandler is already initialised
            return
        }

        // Try to get activityHandler from the AdjustInstance
        activityHandler = adjustInstance
            .javaClass
            .getDeclaredField("activityHandler")
            .apply { isAccessible = true }
            .get(adjustInstance) as? ActivityHandler
    }

    /**
     * Invokes the handler's private updateActivityStateI with the current wall-clock millis, so
     * the state read afterwards reflects the present moment.
     */
    private fun updateActivityState() {
        tryInitActivityHandler()
        activityHandler?.run {
            javaClass
                .getDeclaredMethod("updateActivityStateI", Long::class.java)
                .run {
                    isAccessible = true
                    // Inside the nested run blocks, this is the Method, so the handler is reached
                    // through the outer class.
                    invoke(this@ActivityStateProviderImpl.activityHandler, System.currentTimeMillis())
                }
        }
    }

    /**
     * Until a handler is found, the update does nothing and the placeholder proxy is returned.
     */
    override fun getState(): ActivityStateProxy {
        // Trigger activity state update
        updateActivityState()

        if (logger.enabled) {
            logger.logger.log(Level.FINE, "Adjust activity state updated, time spent: ${state.timeSpentSeconds}")
        }
        return state
    }

    companion object {
        /**
         * The polling's step (`doOnNext`) as a function: looks for the handler again on each tick.
         */
        @JvmStatic
        fun g(provider: ActivityStateProviderImpl, tick: Long) {
            provider.tryInitActivityHandler()
        }
    }
}
