package com.lorrafen.config.web

/**
 * Delays in seconds between the attempts of a config request.
 */
internal val RETRY_RULES = intArrayOf(3, 7, 15)
