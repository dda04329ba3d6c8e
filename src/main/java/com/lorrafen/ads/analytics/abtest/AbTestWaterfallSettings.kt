package com.lorrafen.ads.analytics.abtest

/**
 * The waterfall A/B group last seen and the session on which it is to be sent (0: none pending).
 */
internal interface AbTestWaterfallSettings {
    var abTestWaterfallSessionToSend: Int
    var abTestWaterfallCurrentGroup: String
}
