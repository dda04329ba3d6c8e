package counts

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

/**
 * Room implementation of [CountsDao].
 */
class CountsDaoImpl(private val db: RoomDatabase) : CountsDao {

    override fun getCounts(names: List<String>): Map<String, Int> {
        if (names.isEmpty()) {
            return emptyMap()
        }
        val placeholders = names.joinToString(",") { "?" }
        return performBlocking(db, true, false) { connection ->
            connection.prepare("SELECT `name`, `event_count` FROM `events_count` WHERE `name` IN ($placeholders)").use { statement ->
                names.forEachIndexed { index, name -> statement.bindText(index + 1, name) }
                val counts = LinkedHashMap<String, Int>()
                while (statement.step()) {
                    counts[statement.getText(0)] = statement.getLong(1).toInt()
                }
                counts
            }
        }
    }
}
