package com.lorrafen.ads.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads module.
 */
object AdsLog : BaseLog("Ads", "com.lorrafen.ads")
