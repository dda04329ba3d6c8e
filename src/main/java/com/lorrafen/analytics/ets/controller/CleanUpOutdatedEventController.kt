package com.lorrafen.analytics.ets.controller

/**
 * Removes outdated events; it runs itself from its constructor.
 */
internal interface CleanUpOutdatedEventController
