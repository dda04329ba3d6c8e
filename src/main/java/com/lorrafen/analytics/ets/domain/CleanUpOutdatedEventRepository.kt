package com.lorrafen.analytics.ets.domain

/**
 * Removes events older than a timestamp.
 */
interface CleanUpOutdatedEventRepository {

    /**
     * @return the number of removed events
     */
    fun deleteOutdatedEvents(timestamp: Long): Int
}
