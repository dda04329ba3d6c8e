package com.lorrafen.analytics.ets.log

import com.lorrafen.log.BaseLog

/**
 * Log module for the ETS tracker
 */
object EtsTrackerLog : BaseLog("EtsTracker", "com.lorrafen.analytics.ets")
