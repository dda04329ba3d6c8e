package com.lorrafen.ads.bid.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads pre-bid manager.
 */
object BidManagerLog : BaseLog("BidManager", "com.lorrafen.ads.bid.log")
