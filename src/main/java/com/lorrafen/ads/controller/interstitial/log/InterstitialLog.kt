package com.lorrafen.ads.controller.interstitial.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads interstitial controller.
 */
object InterstitialLog : BaseLog("Interstitial", "com.lorrafen.ads.controller.interstitial.log")
