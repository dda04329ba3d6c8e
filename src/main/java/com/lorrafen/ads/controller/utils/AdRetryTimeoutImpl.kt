package com.lorrafen.ads.controller.utils

import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.web.ConnectionManager

import java.util.concurrent.locks.ReentrantLock

/**
 * Implementation for [AdRetryTimeout] depending on a retry strategy, application Foreground/Background state and network changes.
 * Has to be consumed as retry timeout mechanism to avoid burning ads requests with no valid result.
 * [strategy] - retry strategy to calculate next retry delay.
 * [connectionManager] - to reset timeout delay after network is back.
 * [applicationTracker] - to reset timeout delay after application comes to foreground.
 */
internal class AdRetryTimeoutImpl(
    strategy: List<Long>,
    connectionManager: ConnectionManager,
    applicationTracker: ApplicationTracker
) : AdRetryTimeout {

    /**
     * Moving to a new list keeps the retry position by delay value, not by index, so progress is
     * not lost.
     */
    override var strategy: List<Long> = strategy
        set(value) {
            if (field == value) return

            // Held so getNextTimeout never reads an index that belongs to the other list.
            lock.lock()
            // get element position even if list was change
            val oldElPos = if (index == 0) 0 else value.indexOf(field[index])
            // if position is negative, we replace old list by another and trying to find similar one
            val newElPos = if (oldElPos < 0) {
                // Takes the first delay at least as long as the current one. Example: at 10000 in
                // [1000, 5000, 10000], the new list [2000, 8000, 15000] gives index 2.
                val fEl = value.firstOrNull { it >= field[index] }
                // With no such delay, it uses the last position; [2000, 8000] gives index 1. value
                // must be non-empty here, or last() throws.
                value.indexOf(fEl ?: value.last())
            } else {
                oldElPos
            }

            index = newElPos

            field = value
            lock.unlock()
        }

    private var index = 0
    private val lock = ReentrantLock()

    init {
        // strategy[index] needs at least one element.
        require(strategy.isNotEmpty()) { "Retry Strategy can't be empty" }

        //Resetting timeout strategy as soon as we got connection
        connectionManager
            .asConnectivityObservable()
            .skip(1)
            .filter { it }
            .doOnNext { reset() }
            .subscribe()

        //Resetting timeout strategy as soon as application go from Background to Foreground
        applicationTracker
            .asObservable(true)
            .filter { it == 101 }
            .doOnNext { reset() }
            .subscribe()
    }

    /**
     * Returns the current delay, then advances, staying on the last one. Example: [1, 5, 10]
     * yields 1, 5, 10, 10, ...
     */
    override fun getNextTimeout(): Long {
        lock.lock()
        val callWithTimeout = strategy[index]

        if (index + 1 < strategy.size) {
            index++
        }

        lock.unlock()
        return callWithTimeout
    }

    /**
     * The next getNextTimeout returns strategy[0] again.
     */
    override fun reset() {
        lock.lock()
        index = 0
        lock.unlock()
    }
}
