package com.lorrafen.ads.safety.adtracker.clickthroughignored.config

import com.lorrafen.ads.AdNetwork

/**
 * Settings of the click-through-ignored tracker for one ad type: the networks it watches and how long an ad shows
 * before it is judged.
 */
interface ClickThroughIgnoredConfig {
    val isEnabled: Boolean
    val timeShowMillis: Long
    val networks: Set<AdNetwork>
}
