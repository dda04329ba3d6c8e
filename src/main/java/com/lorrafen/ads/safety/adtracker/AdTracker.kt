package com.lorrafen.ads.safety.adtracker

/**
 * Watches one showing full-screen ad; [destroy] ends the watch when the ad's activity goes.
 */
internal interface AdTracker {
    fun destroy()
}
