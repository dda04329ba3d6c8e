/*
 * Retry handler shaped for Flowable.retryWhen. Each upstream error waits for the next delay in
 * seconds from retryRule and then resubscribes. Once the list is used up, it either keeps
 * repeating the last delay or passes the error on.
 */
package com.lorrafen.rx

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

open class RetryWithRule @JvmOverloads constructor(
    private val retryRule: IntArray = intArrayOf(3, 7, 15),
    private val shouldRetryLast: Boolean = false
) : Function<Flowable<Throwable>, Flowable<*>> {

    /**
     * Never reset, so one instance counts errors across all its subscriptions. With the default 3,
     * 7 and 15 seconds, the fourth error fails unless shouldRetryLast keeps waiting 15 seconds.
     */
    private var retryCount = 0

    override fun apply(attempts: Flowable<Throwable>): Flowable<*> {
        return attempts.flatMap(object : Function<Throwable, Publisher<Long>> {
            override fun apply(throwable: Throwable): Publisher<Long> {
                val timeSeconds: Int
                if (retryCount < retryRule.size) {
                    timeSeconds = retryRule[retryCount++]
                } else if (shouldRetryLast) {
                    timeSeconds = retryRule.last()
                } else {
                    return Flowable.error(throwable)
                }
                willScheduleRetry(timeSeconds)
                return Flowable.timer(timeSeconds.toLong(), TimeUnit.SECONDS)
            }
        })
    }

    /**
     * Hook called just before each retry delay starts.
     */
    open fun willScheduleRetry(seconds: Int){}
}
