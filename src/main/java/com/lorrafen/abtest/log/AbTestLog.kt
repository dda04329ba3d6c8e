package com.lorrafen.abtest.log

import com.lorrafen.log.BaseLog

/**
 * Log of the AbTest module.
 */
object AbTestLog : BaseLog("AbTest", "com.lorrafen.abtest")
