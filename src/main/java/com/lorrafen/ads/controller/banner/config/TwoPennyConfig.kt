/*
 * Declares two-penny settings: an enabled flag, two Long durations and an integer switch barrier.
 */
package com.lorrafen.ads.controller.banner.config

internal interface TwoPennyConfig {
    val isEnabled: Boolean
    val timeShowMillis: Long
    val precacheTimeLoadMillis: Long
    val switchBarrier: Int
}
