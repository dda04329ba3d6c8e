package com.lorrafen.ads.config.mapper.safety

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.safety.config.SafetyConfig

internal class SafetyConfigMapper {

    fun map(dto: AdsConfigDto?): SafetyConfig = SafetyConfig(
        brokenRenderInterstitialConfig = BrokenRenderInterstitialConfigMapper().map(dto),
        brokenRenderRewardedConfig = BrokenRenderRewardedConfigMapper().map(dto),
        closeClickIgnoredInterstitialConfig = CloseClickIgnoredInterstitialConfigMapper().map(dto),
        closeClickIgnoredRewardedConfig = CloseClickIgnoredRewardedConfigMapper().map(dto),
        clickThroughIgnoredInterstitialConfig = ClickThroughIgnoredInterstitialConfigMapper().map(dto),
        clickThroughIgnoredRewardedConfig = ClickThroughIgnoredRewardedConfigMapper().map(dto)
    )
}
