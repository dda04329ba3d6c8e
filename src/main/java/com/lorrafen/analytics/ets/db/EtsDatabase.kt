package com.lorrafen.analytics.ets.db

import analytics.events2.EventDao
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import com.lorrafen.analytics.ets.db.dao.EventsDaoInternal

/**
 * Room database of stored ETS events; Room opens it through [EtsDatabase_Impl].
 */
internal abstract class EtsDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao

    fun eventsDaoInternal(): EventsDaoInternal = eventDao()

    internal fun initInvalidationTracker(connection: SQLiteConnection) =
        internalInitInvalidationTracker(connection)
}
