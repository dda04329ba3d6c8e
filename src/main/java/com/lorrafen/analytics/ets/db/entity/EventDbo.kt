/*
 * Defines the Room row for stored events and the schema step from version 1 to 2, which adds the
 * `is_ad_event` column. The migration rebuilds the table instead of altering it in place. The
 * columns it creates must match the entity's annotations, or Room rejects the schema.
 */
package com.lorrafen.analytics.ets.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Existing rows keep their ids, so autoincrement continues after them. Every copied row gets
 * `is_ad_event` 0, which reads back as false.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
    // The order matters: copying before the drop keeps the data, and the rename can only succeed
    // once the drop has freed the name `events`.
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create the new table
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `events_new` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `time` INTEGER NOT NULL, 
                `name` TEXT NOT NULL, 
                `payload_text` TEXT NOT NULL, 
                `immediate_event` INTEGER NOT NULL, 
                `is_ad_event` INTEGER NOT NULL DEFAULT 0
            )""".trimIndent()
        )

        // Copy the data
        database.execSQL(
            """
            INSERT INTO `events_new` (`id`, `time`, `name`, `payload_text`, `immediate_event`, `is_ad_event`) 
                SELECT `id`, `time`, `name`, `payload_text`, `immediate_event`, 0 FROM `events`""".trimIndent()
        )

        // Remove the old table
        database.execSQL("DROP TABLE `events`")

        // Change table name
        database.execSQL("ALTER TABLE `events_new` RENAME TO `events`")
    }
}

/**
 * A stored event, one row of `events`.
 */
@Entity(tableName = "events")
data class EventDbo(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(name = "time") val timestamp: Long,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "payload_text") val payloadText: String,
    @ColumnInfo(name = "immediate_event") val isImmediate: Boolean,
    @ColumnInfo(name = "is_ad_event") val isAdEvent: Boolean
)
