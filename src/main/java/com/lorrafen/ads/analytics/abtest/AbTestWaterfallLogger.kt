package com.lorrafen.ads.analytics.abtest

internal interface AbTestWaterfallLogger {
    fun logAbWaterfall(group: String)
}
