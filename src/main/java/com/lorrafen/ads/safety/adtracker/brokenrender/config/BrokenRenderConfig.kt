package com.lorrafen.ads.safety.adtracker.brokenrender.config

import com.lorrafen.ads.AdNetwork

/**
 * Settings of the broken-render tracker for one ad type: the networks it watches and how long an ad shows
 * before it is judged.
 */
interface BrokenRenderConfig {
    val isEnabled: Boolean
    val timeShowMillis: Long
    val networks: Set<AdNetwork>
}
