/*
 * Provides a String trigger under the SourceString key, with its value taken from analytics key
 * changes and kept as a nullable string preference. SourceValueFlow watches the analytics
 * keysChanged source, writes new values into storedValue and emits them. writeTo reads storedValue
 * back. check matches an incoming value against the context's allowed values, ignoring case.
 */
package config.trigger

import android.content.SharedPreferences
import app.analytics2.AnalyticsClient
import app.logs.AppLogs
import app.metrics.checks.TriggerContext
import app.metrics.triggers.Trigger
import app.metrics.triggers.TriggerKey
import app.metrics.triggers.TriggerMatch
import app.metrics.triggers.TriggerResult
import app.metrics.triggers.TriggerValue
import app.sharedprefs.Preference
import app.sharedprefs.SharedPreferencesStoreImpl
import com.google.gson.JsonObject
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow

class SourceStringConfig(
    analytics: AnalyticsClient,
    lifetimeStorage: SharedPreferencesStoreImpl
) : Trigger<String> {
    override val key = TriggerKey.SourceString
    /**
     * Shared with SourceValueFlow, which compares each change against it and writes each new value
     * into it.
     */
    val storedValue: Preference<String?> = lifetimeStorage.getNullableString(key.preferenceKey)
    private val flow = SourceValueFlow(analytics.impl.keysObserver.keysChanged, this)

    override fun valueFlow(): Flow<TriggerValue<String>> = flow
    override fun reset() = Unit
    override fun setActive(active: Boolean) = Unit
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean = false

    override fun writeTo(json: JsonObject) {
        // When nothing is stored, the property is left out of the JSON entirely rather than
        // written as null.
        val emittedValue = storedValue.get()?.let { TriggerValue(it, null, null) }
        emittedValue?.let { json.addProperty(key.name, it.value) }
    }

    override fun check(value: TriggerValue<String>, context: TriggerContext): TriggerResult<String>? {
        val level = Level.FINE
        if (AppLogs.isEnabled) {
            AppLogs.logger.log(level, "[ConfigTrigger] check fired $key. value ${value.value}")
        }
        // A match carries the incoming value, not the allowed entry's casing: with allowed values
        // ["Store"], the input "store" yields a TriggerMatch with "store". Null allowedValues or
        // no equal entry gives null.
        return context.allowedValues
            ?.firstOrNull { it.equals(value.value, true) }
            ?.let { TriggerMatch(key, value.value) }
    }
}
