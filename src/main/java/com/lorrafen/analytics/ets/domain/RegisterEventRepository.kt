package com.lorrafen.analytics.ets.domain

/**
 * Saves events and drops all of them.
 */
interface RegisterEventRepository {

    /**
     * @return the stored event id
     */
    fun addEvent(event: EtsEvent): Long

    fun deleteAllEvents()
}
