package com.lorrafen.analytics.ets.controller

/**
 * Sends stored batch events of one kind; it runs itself from its constructor.
 */
interface BatchSendEventController
