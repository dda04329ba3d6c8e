/*
 * Internal data class holding the four 7d averages, so equals, hashCode, toString and copy come
 * from these four constructor values.
 */
package com.lorrafen.ads.analytics.config

internal data class AnalyticsConfigImpl(
    override val averageTimeSeconds7d: Long,
    override val averageClickCount7d: Int,
    override val averageInterImpressionCount7d: Int,
    override val averageBannerImpressionCount7d: Int,
) : AnalyticsConfig
