package com.lorrafen.stability.log

import com.lorrafen.log.BaseLog

/**
 * Log of the Stability module.
 */
object StabilityLog : BaseLog("Stability", "com.lorrafen.stability")
