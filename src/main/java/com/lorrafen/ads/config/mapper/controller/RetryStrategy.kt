package com.lorrafen.ads.config.mapper.controller

/**
 * The delays in seconds between load attempts when the config gives none or an invalid one.
 */
internal val DEFAULT_RETRY_STRATEGY: List<Long> = listOf(5L, 10L, 20L, 40L, 60L)
