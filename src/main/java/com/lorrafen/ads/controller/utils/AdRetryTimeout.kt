package com.lorrafen.ads.controller.utils

/**
 * The delays between an ad controller's failed load cycles.
 */
interface AdRetryTimeout {

    /**
     * The delays in milliseconds, in order; the last one repeats.
     */
    var strategy: List<Long>

    fun getNextTimeout(): Long

    fun reset()
}
