package com.lorrafen.analytics.ets.domain

/**
 * Result code of an ETS send step: 0 sent, 1 no ad id, 2 no connection, 4 server error or
 * unavailable, 5 nothing (more) to send, 6 disabled, -1 not sent.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class EtsProcessResult
