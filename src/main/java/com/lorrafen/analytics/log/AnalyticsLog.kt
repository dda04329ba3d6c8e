package com.lorrafen.analytics.log

import com.lorrafen.log.BaseLog

/**
 * Log module for analytics
 */
object AnalyticsLog : BaseLog("Analytics", "com.lorrafen.analytics")
