package app.metrics.triggers

import app.metrics.log.MetricsLog
import java.util.logging.Level

/**
 * The triggers' events, as [ConfigUpdateHandler] reports them. No file names an analytics event
 * for them, so they are written to the metrics log.
 */
internal class TriggerEventTracker {
    fun onTriggersDisabled() {
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger] Triggers disabled by config")
        }
    }
}
