/*
 * Flow that compares each new value triple from a StateFlow with the previous one, component by
 * component, and emits whatever evaluateChange returns when it is not null, logging it at FINE
 * when the config logger is enabled.
 */
package app.metrics.triggers

import config.ConfigLogs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import metrics.MetricValues
import java.util.logging.Level

class MapChangesTrigger<M, T>(
    private val source: StateFlow<MetricValues<M>>,
    private val trigger: BaseMetricTrigger<M, T>
) : Flow<MetricChange<T>> {
    override suspend fun collect(collector: FlowCollector<MetricChange<T>>) {
        // Starting from the current value means the first item the StateFlow replays equals last,
        // so with the default pickChanged all three components are null.
        var last = source.value
        source.collect { metricValues ->
            val changed = trigger.evaluateChange(
                old = trigger.pickChanged(last.first, metricValues.first),
                new = trigger.pickChanged(last.second, metricValues.second),
                fourth = trigger.pickChanged(last.third, metricValues.third),
            )

            changed?.let {
                collector.emit(it)
                val logs = ConfigLogs.logger
                if (logs.isEnabled) {
                    logs.delegate.log(Level.FINE, "[ConfigTrigger] ${trigger.key} value change: $it")
                }
            }
            last = metricValues
        }
    }
}
