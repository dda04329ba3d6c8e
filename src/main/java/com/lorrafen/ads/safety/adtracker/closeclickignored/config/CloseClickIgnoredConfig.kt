package com.lorrafen.ads.safety.adtracker.closeclickignored.config

import com.lorrafen.ads.AdNetwork

/**
 * Settings of the close-click-ignored tracker for one ad type: the networks it watches and how long an ad shows
 * before it is judged.
 */
interface CloseClickIgnoredConfig {
    val isEnabled: Boolean
    val timeShowMillis: Long
    val networks: Set<AdNetwork>
}
