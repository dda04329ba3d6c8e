package etsdb

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import com.lorrafen.analytics.ets.db.EtsDatabase

/**
 * Creates and checks the schema of [EtsDatabase]: the single `events` table, version 2.
 */
internal class OpenDelegate(private val database: EtsDatabase) :
    RoomOpenDelegate(2, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        exec(connection, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `payload_text` TEXT NOT NULL, `immediate_event` INTEGER NOT NULL, `is_ad_event` INTEGER NOT NULL DEFAULT 0)")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        exec(connection, "DROP TABLE IF EXISTS `events`")
    }

    override fun onCreate(connection: SQLiteConnection) = Unit

    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) = Unit

    override fun onPostMigrate(connection: SQLiteConnection) = Unit

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val columns = HashMap<String, TableInfo.Column>(6)
        columns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["time"] = TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["name"] = TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["payload_text"] = TableInfo.Column("payload_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["immediate_event"] = TableInfo.Column("immediate_event", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["is_ad_event"] = TableInfo.Column("is_ad_event", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY)
        val expected = TableInfo("events", columns, HashSet(), HashSet())
        val existing = TableInfo.read(connection, "events")
        return if (expected == existing) {
            ValidationResult(true, null)
        } else {
            ValidationResult(false, "events(com.lorrafen.analytics.ets.db.entity.EventDbo).\n Expected:\n$expected\n Found:\n$existing")
        }
    }

    private fun exec(connection: SQLiteConnection, sql: String) {
        connection.prepare(sql).use { it.step() }
    }

    private companion object {
        const val IDENTITY_HASH = "ets_events_v2"
    }
}
