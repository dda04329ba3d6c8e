/*
 * Declares an Int trigger field for a given key, handing the metrics and preference stores to the
 * TriggerField base and adding only a check override.
 */
package config.trigger

import app.metrics.MetricsStore
import app.metrics.checks.TriggerContext
import app.metrics.triggers.TriggerField
import app.metrics.triggers.TriggerKey
import app.metrics.triggers.TriggerResult
import app.metrics.triggers.TriggerValue
import app.sharedprefs.SharedPreferencesStore

class SessionIdConfigField(
    metrics: MetricsStore,
    store: SharedPreferencesStore,
    key: TriggerKey
) : TriggerField<Int>(metrics, store, key) {
    /**
     * Returns null for every value and context, so this field never produces a TriggerResult
     * itself.
     */
    override fun check(value: TriggerValue<Int>, context: TriggerContext): TriggerResult<Int>? = null
}
