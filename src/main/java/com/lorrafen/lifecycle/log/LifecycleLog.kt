package com.lorrafen.lifecycle.log

import com.lorrafen.log.BaseLog

/**
 * Log of the lifecycle module.
 */
object LifecycleLog : BaseLog("Lifecycle", "com.lorrafen.lifecycle")
