package com.lorrafen.ads.safety.adtracker.closeclickignored

internal interface CloseClickIgnoredLogger {
    fun logCloseClickIgnored()
}
