/*
 * A single function object with two behaviours chosen by kind. Kind 0 treats the argument as a
 * Throwable, logs its message at SEVERE and returns Unit. Any other kind passes the argument as an
 * SQLiteStatement to TriggerBasedInvalidationTracker.c and returns that call's result. A
 * mismatched argument type throws at the cast.
 */
package ac

import androidx.room.TriggerBasedInvalidationTracker
import androidx.sqlite.SQLiteStatement
import java.util.logging.Level
import wb.MigrationLogger

internal class MigrationCallback(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val error = value as Throwable
            val log = MigrationLogger
            val level = Level.SEVERE
            if (log.isEnabled) {
                log.logger.log(level, "Error during migration: ${error.message}")
            }
            Unit
        }

        else -> {
            TriggerBasedInvalidationTracker.c(value as SQLiteStatement)
        }
    }
}
