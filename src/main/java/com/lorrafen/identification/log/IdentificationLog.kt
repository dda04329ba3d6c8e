package com.lorrafen.identification.log

import com.lorrafen.log.BaseLog

/**
 * Log module for identification
 */
object IdentificationLog : BaseLog("Identification", "com.lorrafen.identification")
