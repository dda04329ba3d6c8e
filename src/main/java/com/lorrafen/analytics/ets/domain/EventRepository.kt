package com.lorrafen.analytics.ets.domain

/**
 * All event storage and sending operations that the ETS controllers use.
 */
interface EventRepository :
    RegisterEventRepository,
    ImmediateSendEventRepository,
    BatchSendEventRepository,
    CleanUpOutdatedEventRepository
