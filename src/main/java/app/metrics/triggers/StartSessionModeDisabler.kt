/*
 * Turns start-session mode off on every watcher of the manager; ConfigUpdateHandler calls it for
 * each session emitted after the one current at start.
 */
package app.metrics.triggers

import app.metrics.log.MetricsLog
import java.util.logging.Level

internal class StartSessionModeDisabler(
    private val manager: ConfigTriggerManager
) {
    suspend fun disable(value: Int) {
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger] Disable StartSessionMode for Session")
        }
        manager.watchers().values.forEach { it.setStartSessionMode(false) }
    }
}
