package com.lorrafen.ads.safety.adtracker.clickthroughignored

/**
 * Tells analytics of a click on the ad that opened nothing in the showing ad.
 */
internal interface ClickThroughIgnoredLogger {

    fun logClickThroughIgnored()
}
