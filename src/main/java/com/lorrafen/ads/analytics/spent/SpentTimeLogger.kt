package com.lorrafen.ads.analytics.spent

internal interface SpentTimeLogger {
    fun logSpent30Min()
    fun logSpent60Min()
}
