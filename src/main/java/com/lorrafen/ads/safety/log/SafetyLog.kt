package com.lorrafen.ads.safety.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads safety trackers.
 */
object SafetyLog : BaseLog("AdsSafety", "com.lorrafen.ads.safety.log")
