/*
 * Bundles three callbacks chosen by type. Code 0 names an ad state, 1 clears the immediate flag on
 * stored events, and any other code tests whether an intent reports power connected.
 */
package ads.plugin.callbacks

import android.content.Intent
import androidx.sqlite.SQLiteConnection

internal class AdTypeToString(
    // Selects which of the bundled callbacks this instance runs.
    private val type: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                // This mapping has a "completed" state, so 4 gives "completed" and 5 gives
                // "closed".
                return when (value as Int) {
                    0 -> "idle"
                    1 -> "cached"
                    2 -> "shown"
                    3 -> "clicked"
                    4 -> "completed"
                    5 -> "closed"
                    else -> "UNKNOWN"
                }
            }
            1 -> {
                val statement = (value as SQLiteConnection)
                    .prepare("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
                // Closing in finally releases the statement even when step throws.
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return null
            }
            else -> {
                val intent = value as Intent
                return intent.action == "android.intent.action.ACTION_POWER_CONNECTED"
            }
        }
    }
}
