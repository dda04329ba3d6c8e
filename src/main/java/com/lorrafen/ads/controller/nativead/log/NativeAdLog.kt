package com.lorrafen.ads.controller.nativead.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads native ad controller.
 */
object NativeAdLog : BaseLog("NativeAd", "com.lorrafen.ads.controller.nativead.log")
