package com.lorrafen.battery.log

import com.lorrafen.log.BaseLog

/**
 * Log of the Battery module.
 */
object BatteryLog : BaseLog("Battery", "com.lorrafen.battery")
