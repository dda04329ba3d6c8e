package com.lorrafen.ads.postbid.log

import com.lorrafen.log.BaseLog

/**
 * Log of the ads post-bid manager.
 */
object PostBidLog : BaseLog("PostBid", "com.lorrafen.ads.postbid.log")
