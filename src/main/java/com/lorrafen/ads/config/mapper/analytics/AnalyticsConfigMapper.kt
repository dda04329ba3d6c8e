package com.lorrafen.ads.config.mapper.analytics

import com.lorrafen.ads.analytics.config.AnalyticsConfig
import com.lorrafen.ads.analytics.config.AnalyticsConfigImpl
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validate

internal class AnalyticsConfigMapper {

    /**
     * A null dto or a missing analyticsConfig still produces a complete config. Each field goes
     * through validate with its own default and a minimum of 1.
     */
    fun map(dto: AdsConfigDto?): AnalyticsConfig {
        val analyticsConfigDto = dto?.analyticsConfig
        return AnalyticsConfigImpl(
            averageTime7d = validate(
                source = analyticsConfigDto?.averageTime7d,
                default = 7434L,
                min = 1L
            ),
            averageClick7d = validate(
                source = analyticsConfigDto?.averageClick7d,
                default = 3,
                min = 1
            ),
            averageInterImpression7d = validate(
                source = analyticsConfigDto?.averageInterImpression7d,
                default = 35,
                min = 1
            ),
            averageBannerImpression7d = validate(
                source = analyticsConfigDto?.averageBannerImpression7d,
                default = 1000,
                min = 1
            )
        )
    }
}
