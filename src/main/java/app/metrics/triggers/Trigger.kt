package app.metrics.triggers

import android.content.SharedPreferences
import app.metrics.ConsentMap
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow

/**
 * A change of a metric's state that a trigger hands on: its value, diff and relay diff.
 */
typealias MetricChange<T> = ConsentMap<T>

/**
 * A config trigger that [ConfigTriggerManager] watches: each value of [asFlow] has the config
 * fetched again, and [writeTo] adds its metric to the trigger metrics of every config request.
 */
interface Trigger<T> {
    /** The key that [ConfigTriggerManager] keeps the trigger under. */
    val key: TriggerId
    fun asFlow(): Flow<MetricChange<T>>
    fun writeLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean
    fun setStartSessionMode(enabled: Boolean)
    fun writeTo(json: JsonObject)
    /** The trigger's state; see [TriggerState]. */
    val triggerState: Flow<TriggerState>
}

/** A trigger key's name in the triggers' logs: a product metric's key. */
val TriggerId.name: String
    get() = when (this) {
        is TriggerId.Product -> key
    }
