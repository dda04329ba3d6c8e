package com.lorrafen.rate.log

import com.lorrafen.log.BaseLog

/**
 * Log of the Rate module.
 */
object RateLog : BaseLog("Rate", "com.lorrafen.rate")
