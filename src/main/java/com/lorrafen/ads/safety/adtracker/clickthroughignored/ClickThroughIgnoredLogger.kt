package com.lorrafen.ads.safety.adtracker.clickthroughignored

internal interface ClickThroughIgnoredLogger {
    fun logClickThroughIgnored()
}
