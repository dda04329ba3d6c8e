package com.lorrafen.analytics.ets.controller

/**
 * Sends each registered immediate event at once; it runs itself from its constructor.
 */
internal interface ImmediateSendEventController
