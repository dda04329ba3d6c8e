package com.lorrafen.ads.safety

import com.lorrafen.ads.safety.config.SafetyConfig

/**
 * The safety trackers as the ads component builds them; each ads config update replaces the
 * config.
 */
internal interface SafetyControllerExt {

    var config: SafetyConfig
}
