package app.metrics.triggers

import metricslog.AppLoggers
import java.util.logging.Level

class StartSessionModeDisabler(
    private val manager: ConfigTriggerManager
) {
    /**
     * Runs for each later non-null session id, on every watcher.
     */
    suspend fun disable(value: Int) {
        if (AppLoggers.trigger.isEnabled) {
            AppLoggers.trigger.logger.log(Level.CONFIG, "[ConfigTrigger] Disable StartSessionMode for Session")
        }
        manager.watchers.values.forEach { it.disableStartSessionMode() }
    }
}
