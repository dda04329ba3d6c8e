package com.lorrafen.web.log

import com.lorrafen.log.BaseLog

/**
 * Log module for the web helpers
 */
object WebLog : BaseLog("Web", "com.lorrafen.web")
