package analytics.events2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.lorrafen.analytics.ets.db.entity.EventDbo

/**
 * Room implementation of [EventDao] over the `events` table.
 */
internal class EventDaoImpl(private val db: RoomDatabase) : EventDao {

    private val insertionAdapter = object : EntityInsertAdapter<EventDbo>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `events` (`id`,`time`,`name`,`payload_text`,`immediate_event`,`is_ad_event`) VALUES (nullif(?, 0),?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: EventDbo) = bindEvent(statement, entity)
    }

    val deletionAdapter = object : EntityDeleteOrUpdateAdapter<EventDbo>() {
        override fun createQuery(): String = "DELETE FROM `events` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: EventDbo) {
            statement.bindLong(1, entity.id)
        }
    }

    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<EventDbo>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `events` SET `id` = ?,`time` = ?,`name` = ?,`payload_text` = ?,`immediate_event` = ?,`is_ad_event` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: EventDbo) {
            bindEvent(statement, entity)
            statement.bindLong(7, entity.id)
        }
    }

    override fun insertEvent(event: EventDbo): Long =
        performBlocking(db, false, true) { insertionAdapter.insertAndReturnId(it, event) }

    override fun deleteEvent(event: EventDbo) {
        performBlocking(db, false, true) { deletionAdapter.handle(it, event) }
    }

    override fun updateEvent(event: EventDbo) {
        performBlocking(db, false, true) { updateAdapter.handle(it, event) }
    }

    override fun getEvent(eventId: Long): EventDbo = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT * FROM events WHERE id = ?").use { statement ->
            statement.bindLong(1, eventId)
            if (statement.step()) {
                readEvent(statement)
            } else {
                throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <EventDbo>.")
            }
        }
    }

    override fun getBatch(batchSize: Int): List<EventDbo> =
        queryEvents("SELECT * FROM events WHERE immediate_event = 0 LIMIT ?", batchSize.toLong())

    override fun deleteEvents(events: List<EventDbo>) {
        performBlocking(db, false, true) { deletionAdapter.handleMultiple(it, events) }
    }

    override fun deleteAllEvents() {
        update("DELETE FROM events")
    }

    override fun resetImmediateEvents() {
        update("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
    }

    override fun countPending(): Long =
        queryLong("SELECT COUNT(*) FROM events WHERE immediate_event = 0")

    override fun deleteEventsBefore(timestamp: Long): Int =
        update("DELETE FROM events WHERE time < ?", timestamp)

    override fun getAllEvents(): List<EventDbo> = queryEvents("SELECT * FROM events")

    override fun deleteImmediate(event: EventDbo) = deleteEvent(event)

    override fun updateImmediate(event: EventDbo) = updateEvent(event)

    override fun convertAllImmediateEventsToGeneral() = resetImmediateEvents()

    override fun deleteOutdatedEvents(timestamp: Long): Int = deleteEventsBefore(timestamp)

    override fun getNextBatch(batchSize: Int, isAd: Boolean): List<EventDbo> =
        queryEvents(
            "SELECT * FROM events WHERE immediate_event = 0 AND is_ad_event = ? LIMIT ?",
            if (isAd) 1L else 0L,
            batchSize.toLong()
        )

    override fun deleteBatch(events: List<EventDbo>) = deleteEvents(events)

    override fun getBatchEventCount(isAd: Boolean): Long =
        queryLong("SELECT COUNT(*) FROM events WHERE immediate_event = 0 AND is_ad_event = ?", if (isAd) 1L else 0L)

    private fun bindEvent(statement: SQLiteStatement, entity: EventDbo) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.timestamp)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.payloadText)
        statement.bindLong(5, if (entity.isImmediate) 1L else 0L)
        statement.bindLong(6, if (entity.isAdEvent) 1L else 0L)
    }

    private fun readEvent(statement: SQLiteStatement): EventDbo = EventDbo(
        id = statement.getLong(getColumnIndexOrThrow(statement, "id")),
        timestamp = statement.getLong(getColumnIndexOrThrow(statement, "time")),
        name = statement.getText(getColumnIndexOrThrow(statement, "name")),
        payloadText = statement.getText(getColumnIndexOrThrow(statement, "payload_text")),
        isImmediate = statement.getLong(getColumnIndexOrThrow(statement, "immediate_event")) != 0L,
        isAdEvent = statement.getLong(getColumnIndexOrThrow(statement, "is_ad_event")) != 0L
    )

    private fun queryEvents(sql: String, vararg args: Long): List<EventDbo> =
        performBlocking(db, true, false) { connection ->
            connection.prepare(sql).use { statement ->
                args.forEachIndexed { index, value -> statement.bindLong(index + 1, value) }
                val result = ArrayList<EventDbo>()
                while (statement.step()) {
                    result.add(readEvent(statement))
                }
                result
            }
        }

    private fun queryLong(sql: String, vararg args: Long): Long =
        performBlocking(db, true, false) { connection ->
            connection.prepare(sql).use { statement ->
                args.forEachIndexed { index, value -> statement.bindLong(index + 1, value) }
                if (statement.step()) statement.getLong(0) else 0L
            }
        }

    private fun update(sql: String, vararg args: Long): Int =
        performBlocking(db, false, true) { connection ->
            connection.prepare(sql).use { statement ->
                args.forEachIndexed { index, value -> statement.bindLong(index + 1, value) }
                statement.step()
            }
            getTotalChangedRows(connection)
        }
}
