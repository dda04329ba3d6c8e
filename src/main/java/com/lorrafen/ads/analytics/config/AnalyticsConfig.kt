/*
 * Read-only contract for four 7d averages: time in seconds as Long, plus click and impression
 * counts as Int.
 */
package com.lorrafen.ads.analytics.config

interface AnalyticsConfig {
    val averageTimeSeconds7d: Long
    val averageClickCount7d: Int
    val averageInterImpressionCount7d: Int
    val averageBannerImpressionCount7d: Int
}
