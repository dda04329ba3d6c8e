package analytics.events2

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lorrafen.analytics.ets.db.dao.EventsDaoInternal
import com.lorrafen.analytics.ets.db.entity.EventDbo

@Dao
internal interface EventDao : EventsDaoInternal {

    /**
     * Insert single event.
     *
     * @return event id
     */
    @Insert
    override fun insertEvent(event: EventDbo): Long

    /**
     * Delete single event.
     */
    @Delete
    fun deleteEvent(event: EventDbo)

    /**
     * Update single event.
     */
    @Update
    fun updateEvent(event: EventDbo)

    /**
     * Get single event by id.
     */
    @Query("SELECT * FROM events WHERE id = :eventId")
    override fun getEvent(eventId: Long): EventDbo

    /**
     * Get batch of events to send.
     */
    @Query("SELECT * FROM events WHERE immediate_event = 0 LIMIT :batchSize")
    fun getBatch(batchSize: Int): List<EventDbo>

    /**
     * Delete list of events.
     */
    @Delete
    fun deleteEvents(events: List<EventDbo>)

    /**
     * Delete all events.
     */
    @Query("DELETE FROM events")
    override fun deleteAllEvents()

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
