package com.lorrafen.ads.controller.banner.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads banner controller.
 */
object BannerLog : BaseLog("Banner", "com.lorrafen.ads.controller.banner.log")
