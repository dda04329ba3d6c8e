/*
 * Bundles six callbacks chosen by type. They cover a rewarded state message, a -1 check, a config
 * error log, a no-op, an identity function and deleting every stored event row.
 */
package ads.plugin.callbacks

import androidx.sqlite.SQLiteConnection
import events.EventMessage as UnityMessage
import log.ConfigLog
import java.util.logging.Level

internal class ConsumeIntegration(
    // Selects which of the bundled callbacks this instance runs.
    private val type: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val state = value as String
                UnityMessage("EARewardedStateChanged").put("state", state).send()
                return Unit
            }
            1 -> {
                // Returns true for any number except -1, so 0 gives true and -1 gives false. A
                // null value throws on the cast.
                return (value as Int) != -1
            }
            2 -> {
                if (ConfigLog.isEnabled) {
                    ConfigLog.logger.log(Level.SEVERE, "Default config is invalid")
                }
                return Unit
            }
            3 -> {
                return Unit
            }
            4 -> {
                return value
            }
            else -> {
                // The statement has no WHERE clause, so every row of events is removed. It is
                // closed even if step fails.
                val statement = (value as SQLiteConnection).prepare("DELETE FROM events")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return null
            }
        }
    }
}
