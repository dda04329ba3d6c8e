package com.lorrafen.analytics.ets.log

import com.lorrafen.log.BaseLog

/**
 * Log of the EtsTracker module.
 */
object EtsTrackerLog : BaseLog("EtsTracker", "com.lorrafen.analytics.ets")
