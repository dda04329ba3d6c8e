package counts

import androidx.room.Dao

/**
 * DAO of the `events_count` table.
 */
@Dao
interface CountsDao {
    /**
     * The stored count of each of [names] that has a row.
     */
    fun getCounts(names: List<String>): Map<String, Int>
}
