package com.lorrafen.ads.analytics.screenshot

internal interface ScreenshotLogger {
    fun logScreenshotTaken()
}
