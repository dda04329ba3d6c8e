package com.lorrafen.analytics.ets.domain

import io.reactivex.Observable

/**
 * Repository that handles sending batch of the events.
 */
interface BatchSendEventRepository {

    /**
     * Obtain observable that produces event count that should be sent.
     */
    fun observeEventCount(
        isAd: Boolean
    ): Observable<Long>

    /**
     * Method that triggers batch event sending.
     * Will send no more than [batchSize] events. [isAd] allows to choose event.type(ad/general) events to send.
     * If successfully sends - deletes sent events.
     * If send fails - does nothing.
     */
    @EtsProcessResult
    fun triggerBatchSend(batchSize: Int, isAd: Boolean): Int
}
