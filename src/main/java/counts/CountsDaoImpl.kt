package counts

import androidx.room.RoomDatabase

/**
 * Room implementation of [CountsDao].
 */
class CountsDaoImpl(private val db: RoomDatabase) : CountsDao
