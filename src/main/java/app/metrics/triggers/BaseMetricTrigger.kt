/*
 * Base for triggers that turn a metric's value triples into MetricChange events: its flow hands
 * the metric's flow and this trigger to MapChangesTrigger, which filters each component through
 * pickChanged and then calls evaluateChange.
 */
package app.metrics.triggers

import kotlinx.coroutines.flow.Flow
import metrics.BaseMetric
import metrics.MetricValues
import kotlin.math.round

abstract class BaseMetricTrigger<M, T>(
    val baseMetric: BaseMetric<M>,
) : Trigger<T> {

    val flow: Flow<MetricChange<T>> = MapChangesTrigger(baseMetric.asFlow(), this)

    @JvmField
    var initialized = false

    @JvmField
    var enabled = false

    final override fun reset() {
        initialized = false
    }

    final override fun asFlow(): Flow<MetricChange<T>> = flow

    final override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Returns null when the value did not change, so evaluateChange sees only the changed
     * components.
     */
    open fun pickChanged(old: M?, new: M?): M? = if (old == new) {
        null
    } else {
        new
    }

    fun evaluate(values: MetricValues<M>): MetricChange<T>? {
        return evaluateChange(
            values.first,
            values.second,
            values.third
        )
    }

    abstract fun evaluateChange(old: M?, new: M?, fourth: M?): MetricChange<T>?

    companion object {
        @JvmStatic
        fun Double.roundTo2Decimals(): Double {
            val multiplier = 100.0
            // Example: 3.14159 becomes 314.159, rounds to 314.0 and divides back to 3.14.
            return round(this * multiplier) / multiplier
        }
    }
}
