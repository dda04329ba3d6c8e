package com.lorrafen.ads.mediator.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads mediator.
 */
object MediatorLog : BaseLog("Mediator", "com.lorrafen.ads.mediator.log")
