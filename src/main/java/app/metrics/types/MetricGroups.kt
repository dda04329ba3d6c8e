package app.metrics.types

import app.metrics.EntryId
import app.metrics.IntEntry
import app.sharedprefs.SharedPreferencesStoreImpl
import kotlinx.coroutines.CoroutineScope

// The typed metric groups of app.metrics.MetricsRepository. Each is a stored count (IntEntry, the one
// form their constructor calls fit); no file shows more of them, so the ten names share one class.

class MetricGroup(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

typealias CountMetrics = MetricGroup
typealias DurationMetrics = MetricGroup
typealias LevelMetrics = MetricGroup
typealias IdMetrics = MetricGroup
typealias SessionMetrics = MetricGroup
typealias RevenueMetrics = MetricGroup
typealias TimerMetrics = MetricGroup
typealias EventMetrics = MetricGroup
typealias StateMetrics = MetricGroup
typealias ValueMetrics = MetricGroup
