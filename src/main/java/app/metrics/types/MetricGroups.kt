package app.metrics.types

import app.metrics.EntryId
import app.metrics.IntEntry
import app.sharedprefs.SharedPreferencesStoreImpl
import kotlinx.coroutines.CoroutineScope

// The typed metric groups of app.metrics.MetricsRepository. Each is a stored count (IntEntry, the one
// form their constructor calls fit); no file shows more of them.

class CountMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

class DurationMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

class LevelMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

class IdMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

class SessionMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

class RevenueMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

class TimerMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

class EventMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

class StateMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)

class ValueMetrics(storage: SharedPreferencesStoreImpl, sessionRelayStorage: SharedPreferencesStoreImpl, id: EntryId, scope: CoroutineScope) :
    IntEntry(storage, sessionRelayStorage, id, scope)
