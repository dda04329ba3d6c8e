package com.lorrafen.analytics.ets.utils

import io.reactivex.Scheduler

/**
 * Schedulers of the batch sending loop.
 */
interface SchedulersProvider {
    val sendBatchScheduler: Scheduler
    val timerTriggerScheduler: Scheduler
    val delayBackgroundTriggerScheduler: Scheduler
}
