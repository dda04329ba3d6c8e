package counts

import androidx.room.Dao

/**
 * DAO of the `events_count` table.
 */
@Dao
interface CountsDao
