package com.lorrafen.ads.analytics.utils

import ads.impression.ImpressionId

/**
 * Holds the impression id of an ad controller's current load cycle.
 */
interface ImpressionIdHolder {

    val id: ImpressionId

    /**
     * Moves on to a fresh id, for the next impression.
     */
    fun updateId()
}
