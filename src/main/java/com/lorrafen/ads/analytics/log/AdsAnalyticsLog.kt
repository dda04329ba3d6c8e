package com.lorrafen.ads.analytics.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads analytics.
 */
object AdsAnalyticsLog : BaseLog("AdsAnalytics", "com.lorrafen.ads.analytics.log")
