package com.lorrafen.ads.safety.adtracker

/**
 * Watches one showing full-screen ad until destroyed.
 */
internal interface AdTracker {

    fun destroy()
}
