package analytics.events2

import analytics.db.EventEntity
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
internal interface EventDao {

    /**
     * Insert single event.
     *
     * @return event id
     */
    @Insert
    fun insertEvent(event: EventEntity): Long

    /**
     * Delete single event.
     */
    @Delete
    fun deleteEvent(event: EventEntity)

    /**
     * Update single event.
     */
    @Update
    fun updateEvent(event: EventEntity)

    /**
     * Get single event by id.
     */
    @Query("SELECT * FROM events WHERE id = :eventId")
    fun getEvent(eventId: Long): EventEntity

    /**
     * Get batch of events to send.
     */
    @Query("SELECT * FROM events WHERE immediate_event = 0 LIMIT :batchSize")
    fun getBatch(batchSize: Int): List<EventEntity>

    /**
     * Delete list of events.
     */
    @Delete
    fun deleteEvents(events: List<EventEntity>)

    /**
     * Delete all events.
     */
    @Query("DELETE FROM events")
    fun deleteAllEvents()

    /**
     * Turns every immediate event into a batch event, so countPending grows by the number of rows
     * changed.
     */
    @Query("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
    fun resetImmediateEvents()

    /**
     * Count pending batch events.
     */
    @Query("SELECT COUNT(*) FROM events WHERE immediate_event = 0")
    fun countPending(): Long

    /**
     * Delete events older than [timestamp].
     */
    @Query("DELETE FROM events WHERE time < :timestamp")
    fun deleteEventsBefore(timestamp: Long): Int
}
