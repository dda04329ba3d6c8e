package com.lorrafen.abtest.log

import com.lorrafen.log.BaseLog

/**
 * Log of the A/B test module.
 */
object AbTestLog : BaseLog("AbTest", "com.lorrafen.abtest")
