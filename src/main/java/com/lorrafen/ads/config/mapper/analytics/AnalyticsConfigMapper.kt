/*
 * Builds an AnalyticsConfig from the optional analytics section of AdsConfigDto by passing each of
 * its four seven-day averages through validate, with a lower bound of 1 and a fallback for each
 * field.
 */
package com.lorrafen.ads.config.mapper.analytics

import com.lorrafen.ads.analytics.config.AnalyticsConfig
import com.lorrafen.ads.analytics.config.AnalyticsConfigImpl
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validate

internal class AnalyticsConfigMapper {

    fun map(dto: AdsConfigDto?): AnalyticsConfig {
        // This is null when dto or its analyticsConfig is absent, so every receiver below is null
        // and the value comes only from the min and default given to validate.
        val analyticsConfigDto = dto?.analyticsConfig
        return AnalyticsConfigImpl(
            averageTimeSeconds7d = analyticsConfigDto?.averageTime7d.validate(
                min = 1L,
                default = 7434L
            ),
            averageClickCount7d = analyticsConfigDto?.averageClick7d.validate(
                min = 1,
                default = 3
            ),
            averageInterImpressionCount7d = analyticsConfigDto?.averageInterImpression7d.validate(
                min = 1,
                default = 35
            ),
            averageBannerImpressionCount7d = analyticsConfigDto?.averageBannerImpression7d.validate(
                min = 1,
                default = 1000
            )
        )
    }
}
