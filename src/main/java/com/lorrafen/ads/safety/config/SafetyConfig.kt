package com.lorrafen.ads.safety.config

import com.lorrafen.ads.safety.adtracker.brokenrender.config.BrokenRenderConfig
import com.lorrafen.ads.safety.adtracker.clickthroughignored.config.ClickThroughIgnoredConfig
import com.lorrafen.ads.safety.adtracker.closeclickignored.config.CloseClickIgnoredConfig

/**
 * The ad trackers' settings, one for each tracker and full-screen ad type.
 */
data class SafetyConfig(
    val brokenRenderInterstitialConfig: BrokenRenderConfig,
    val brokenRenderRewardedConfig: BrokenRenderConfig,
    val closeClickIgnoredInterstitialConfig: CloseClickIgnoredConfig,
    val closeClickIgnoredRewardedConfig: CloseClickIgnoredConfig,
    val clickThroughIgnoredInterstitialConfig: ClickThroughIgnoredConfig,
    val clickThroughIgnoredRewardedConfig: ClickThroughIgnoredConfig
)
