package com.lorrafen.ads.analytics

import com.lorrafen.ads.analytics.config.AnalyticsConfig

/**
 * The ads analytics as the ads manager holds it: the common analytics with the ad trackers, and
 * the analytics config that each ads config update hands on.
 */
internal interface AdsAnalyticsControllerExt : AnalyticsControllerExt {
    var config: AnalyticsConfig
}
