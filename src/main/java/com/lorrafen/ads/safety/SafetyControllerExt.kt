package com.lorrafen.ads.safety

import com.lorrafen.ads.safety.config.SafetyConfig

/**
 * The ad safety trackers as the ads manager holds them: it hands each config update on.
 */
internal interface SafetyControllerExt {
    var config: SafetyConfig
}
