package com.lorrafen.analytics.log

import com.lorrafen.log.BaseLog

/**
 * Log of the Analytics module.
 */
object AnalyticsLog : BaseLog("Analytics", "com.lorrafen.analytics")
