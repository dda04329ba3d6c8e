package com.lorrafen.analytics.ets.domain

/**
 * Sends stored immediate events one by one.
 */
interface ImmediateSendEventRepository {

    @EtsProcessResult
    fun triggerImmediateSend(eventId: Long): Int

    fun convertAllImmediateEventsToGeneral()
}
