package com.lorrafen.analytics.ml.db

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import counts.CountsDao

/**
 * Room database of per-event counts; Room opens it through [EventsCountDatabase_Impl].
 */
abstract class EventsCountDatabase : RoomDatabase() {

    abstract fun countDao(): CountsDao

    fun eventsCountDao(): CountsDao = countDao()

    internal fun initInvalidationTracker(connection: SQLiteConnection) =
        internalInitInvalidationTracker(connection)
}
