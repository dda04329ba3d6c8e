package com.lorrafen.analytics.ets.utils

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Uses the shared RxJava schedulers: IO for sending batches, and computation for both timer-driven
 * and delayed background triggers.
 */
internal object DefaultSchedulersProvider : SchedulersProvider {
    override val sendBatchScheduler: Scheduler get() = Schedulers.io()
    override val timerTriggerScheduler: Scheduler get() = Schedulers.computation()
    override val delayBackgroundTriggerScheduler: Scheduler get() = Schedulers.computation()
}
