/*
 * Declares the storage operations on event rows that other DAOs wrap: inserting and reading rows,
 * fetching and deleting batches by ad flag, handling immediate events, and counting batch events.
 */
package com.lorrafen.analytics.ets.db.dao

import com.lorrafen.analytics.ets.db.entity.EventDbo

internal interface EventsDaoInternal {

    fun getAllEvents(): List<EventDbo>

    fun insertEvent(event: EventDbo): Long

    fun deleteImmediate(event: EventDbo)

    fun updateImmediate(event: EventDbo)

    fun convertAllImmediateEventsToGeneral()

	fun deleteAllEvents()

	fun deleteOutdatedEvents(timestamp: Long): Int

    fun getEvent(eventId: Long): EventDbo

    fun getNextBatch(batchSize: Int, isAd: Boolean): List<EventDbo>

    fun deleteBatch(events: List<EventDbo>)

    fun getBatchEventCount(isAd: Boolean): Long
}
