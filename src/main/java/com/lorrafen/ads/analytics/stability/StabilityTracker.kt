package com.lorrafen.ads.analytics.stability

/**
 * Time since the last ANR and the last crash that the ads code reports.
 */
interface StabilityTracker {

    /**
     * Seconds since the last ANR, or -1 when none was recorded.
     */
    fun getLastAnrTimeInterval(): Long

    /**
     * Seconds since the last crash, or -1 when none was recorded.
     */
    fun getLastCrashTimeInterval(): Long
}
