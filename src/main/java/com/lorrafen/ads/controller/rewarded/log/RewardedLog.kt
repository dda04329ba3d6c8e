package com.lorrafen.ads.controller.rewarded.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads rewarded controller.
 */
object RewardedLog : BaseLog("Rewarded", "com.lorrafen.ads.controller.rewarded.log")
