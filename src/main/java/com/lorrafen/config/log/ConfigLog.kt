package com.lorrafen.config.log

import com.lorrafen.log.BaseLog

/**
 * Log of the Config module.
 */
object ConfigLog : BaseLog("Config", "com.lorrafen.config")
