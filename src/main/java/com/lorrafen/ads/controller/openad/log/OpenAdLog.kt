package com.lorrafen.ads.controller.openad.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads open ad controller.
 */
object OpenAdLog : BaseLog("OpenAd", "com.lorrafen.ads.controller.openad.log")
