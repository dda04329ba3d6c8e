package com.lorrafen.ads.safety.adtracker.closeclickignored

/**
 * Tells analytics of an ignored click on the close area in the showing ad.
 */
internal interface CloseClickIgnoredLogger {

    fun logCloseClickIgnored()
}
