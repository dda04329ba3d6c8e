/*
 * Turns a Session2 stream into TriggerValue<Int> items that carry each session's id. Each collect
 * call subscribes to upstream with a new private collector. That collector logs the change at FINE
 * when AppLogs is enabled and then forwards the value.
 */
package config.trigger

import app.logs.AppLogs
import app.metrics.triggers.TriggerValue
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.sessionrelay.Session2
import vw.z

class SessionIdFlow(private val upstream: z<Session2>, private val config: SessionIdConfigValue) : Flow<TriggerValue<Int>> {
    override suspend fun collect(collector: FlowCollector<TriggerValue<Int>>) {
        upstream.collect(SessionIdFlowCollector(collector, config))
    }

    private class SessionIdFlowCollector(private val downstream: FlowCollector<TriggerValue<Int>>, private val config: SessionIdConfigValue) : FlowCollector<Session2> {
        override suspend fun emit(value: Session2) {
            // Only the id is carried, and the other two TriggerValue arguments are null.
            val emittedValue = TriggerValue(value.id, null, null)
            val level = Level.FINE
            // The message string is only built when logging is enabled.
            if (AppLogs.isEnabled) {
                AppLogs.logger.log(level, "[ConfigTrigger] ${config.key} value change: $emittedValue")
            }
            downstream.emit(emittedValue)
        }
    }
}
