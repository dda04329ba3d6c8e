package countsdb

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import com.lorrafen.analytics.ml.db.EventsCountDatabase

/**
 * Creates and checks the schema of [EventsCountDatabase]: the single `events_count` table, a
 * count per event name.
 */
internal class OpenDelegate(private val database: EventsCountDatabase) :
    RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        exec(connection, "CREATE TABLE IF NOT EXISTS `events_count` (`name` TEXT NOT NULL, `event_count` INTEGER NOT NULL, PRIMARY KEY(`name`))")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        exec(connection, "DROP TABLE IF EXISTS `events_count`")
    }

    override fun onCreate(connection: SQLiteConnection) = Unit

    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) = Unit

    override fun onPostMigrate(connection: SQLiteConnection) = Unit

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val columns = HashMap<String, TableInfo.Column>(2)
        columns["name"] = TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["event_count"] = TableInfo.Column("event_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val expected = TableInfo("events_count", columns, HashSet(), HashSet())
        val existing = TableInfo.read(connection, "events_count")
        return if (expected == existing) {
            ValidationResult(true, null)
        } else {
            ValidationResult(false, "events_count.\n Expected:\n$expected\n Found:\n$existing")
        }
    }

    private fun exec(connection: SQLiteConnection, sql: String) {
        connection.prepare(sql).use { it.step() }
    }

    private companion object {
        const val IDENTITY_HASH = "events_count_v1"
    }
}
