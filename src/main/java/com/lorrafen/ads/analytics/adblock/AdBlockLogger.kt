package com.lorrafen.ads.analytics.adblock

/**
 * Logs possible Ad Block detection.
 */
interface AdBlockLogger {

    /**
     * Logs possible Ad Block detection.
     */
    fun logAdBlockDetected()
}
