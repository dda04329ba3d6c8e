package com.lorrafen.ads.controller.openad.config

/**
 * App-open ad settings.
 */
interface OpenAdConfig {
    val isEnabled: Boolean
    val adUnitId: String
    val retryStrategy: List<Long>
}
