package com.lorrafen.web.log

import com.lorrafen.log.BaseLog

/**
 * Log of the Web module.
 */
object WebLog : BaseLog("Web", "com.lorrafen.web")
