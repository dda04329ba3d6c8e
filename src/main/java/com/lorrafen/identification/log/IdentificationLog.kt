package com.lorrafen.identification.log

import com.lorrafen.log.BaseLog

/**
 * Log of the Identification module.
 */
object IdentificationLog : BaseLog("Identification", "com.lorrafen.identification")
