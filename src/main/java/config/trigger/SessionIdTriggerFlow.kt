/*
 * Adapts a SessionModel stream into TriggerValue<Int> items carrying each model's id. Every
 * collect subscribes to upstream afresh through a private collector. That collector builds the
 * value, logs it at FINE if AppLogs is enabled, and then emits it downstream.
 */
package config.trigger

import app.logs.AppLogs
import app.metrics.triggers.TriggerValue
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.session.SessionModel
import vw.z

class SessionIdTriggerFlow(private val upstream: z<SessionModel>, private val config: SessionIdTriggerConfig) : Flow<TriggerValue<Int>> {
    override suspend fun collect(collector: FlowCollector<TriggerValue<Int>>) {
        upstream.collect(SessionIdTriggerFlowCollector(collector, config))
    }

    private class SessionIdTriggerFlowCollector(private val downstream: FlowCollector<TriggerValue<Int>>, private val config: SessionIdTriggerConfig) : FlowCollector<SessionModel> {
        override suspend fun emit(value: SessionModel) {
            // Only the id goes into the value, and both remaining TriggerValue fields are null.
            val emittedValue = TriggerValue(value.id, null, null)
            val level = Level.FINE
            if (AppLogs.isEnabled) {
                AppLogs.logger.log(level, "[ConfigTrigger] ${config.key} value change: $emittedValue")
            }
            downstream.emit(emittedValue)
        }
    }
}
