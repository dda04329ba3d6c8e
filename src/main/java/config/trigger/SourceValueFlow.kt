/*
 * Turns analytics key changes into TriggerValue<String> items for SourceStringConfig, skipping
 * repeats. Each collect subscribes to upstream.a with a private collector. That collector keeps
 * only KeyValueChange events whose value differs, ignoring case, from the stored preference. For
 * each one kept, it saves the value, logs it and emits it.
 */
package config.trigger

import app.analytics2.keys.KeyChange
import app.analytics2.keys.KeyValueChange
import app.logs.AppLogs
import app.metrics.triggers.TriggerValue
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vw.j1_2

class SourceValueFlow(
    private val upstream: j1_2<KeyChange>,
    private val config: SourceStringConfig
) : Flow<TriggerValue<String>> {
    override suspend fun collect(collector: FlowCollector<TriggerValue<String>>) {
        upstream.a.collect(SourceValueFlowCollector(collector, config))
    }

    private class SourceValueFlowCollector(
        private val downstream: FlowCollector<TriggerValue<String>>,
        private val config: SourceStringConfig
    ) : FlowCollector<KeyChange> {
        override suspend fun emit(value: KeyChange) {
            // Other KeyChange kinds give null, as do values equal to the stored one apart from
            // case. For example, with "Ads" stored, a change to "ADS" emits nothing.
            val emittedValue = if (value is KeyValueChange
                    && !value.value.equals(config.storedValue.get(), true)) {
                // The preference is updated before emitting, so the same value arriving later is
                // suppressed even if the downstream emit throws.
                config.storedValue.set(value.value)
                TriggerValue(value.value, null, null).also { emittedValue ->
                    val level = Level.FINE
                    if (AppLogs.isEnabled) {
                        AppLogs.logger.log(level, "[ConfigTrigger] ${config.key} value change: $emittedValue")
                    }
                }
            }
            else null

            // Only a non-null value reaches downstream, and skipped events emit nothing.
            emittedValue?.let { downstream.emit(it) }
        }
    }
}
