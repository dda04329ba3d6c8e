package com.lorrafen.ads.safety.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads safety trackers.
 */
object SafetyLog : BaseLog("Safety", "com.lorrafen.ads.safety.log")
