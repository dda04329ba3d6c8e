/*
 * Declares a single access point for metric storage: one property for each metric family plus a
 * hook that edits the backing shared preferences directly.
 */
package app.metrics

import android.content.SharedPreferences
import app.metrics.types.CountMetrics
import app.metrics.types.DurationMetrics
import app.metrics.types.EventMetrics
import app.metrics.types.IdMetrics
import app.metrics.types.LevelMetrics
import app.metrics.types.RevenueMetrics
import app.metrics.types.SessionMetrics
import app.metrics.types.StateMetrics
import app.metrics.types.TimerMetrics
import app.metrics.types.ValueMetrics

interface MetricsProvider {

    /** Method to operate with metrics shared preferences */
    fun editPreferences(block: SharedPreferences.Editor.() -> Unit)

    val valueMetrics: ValueMetrics

    val idMetrics: IdMetrics

    val durationMetrics: DurationMetrics

    val sessionMetrics: SessionMetrics

    val eventMetrics: EventMetrics

    val levelMetrics: LevelMetrics

    val countMetrics: CountMetrics

    val stateMetrics: StateMetrics

    val timerMetrics: TimerMetrics

    val revenueMetrics: RevenueMetrics

}
