/*
 * Exposes a product metric's state as MetricChange events and opts out of lifetime storage and
 * lock state. drop(1) skips the first item each collector receives, and distinctUntilChanged
 * suppresses repeated equal states before mapping.
 */
package app.metrics.triggers

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import app.metrics.Metric as BaseMetric

abstract class BaseProductTrigger<T>(
    val baseMetric: BaseMetric<T>,
) : Trigger<T> {

    /**
     * Reports false because nothing is written.
     */
    final override fun writeLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean = false

    /** A product trigger has no lifetime values, so it never locks. */
    final override val triggerState: Flow<TriggerState> = emptyFlow()

    val flow: Flow<MetricChange<T>> = baseMetric.getStateFlow()
        .drop(1)
        .distinctUntilChanged()
        .map { MetricChange(it.value, it.diff, it.relayDiff) }

    final override fun asFlow(): Flow<MetricChange<T>> = flow
}
