/*
 * Exposes the current session id as an Int trigger under the SessionId key, with SessionSource as
 * its source. Session models pass through SessionStateFlow, then vw.k_2.i, then
 * SessionIdTriggerFlow, which wraps each id. writeTo reads sessionSource.session directly instead
 * of the flow. Reset and activation are no-ops, and saveLifetime stores nothing and returns false.
 */
package config.trigger

import android.content.SharedPreferences
import app.metrics.checks.TriggerContext
import app.metrics.triggers.Trigger
import app.metrics.triggers.TriggerKey
import app.metrics.triggers.TriggerResult
import app.metrics.triggers.TriggerValue
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import lifecycle.session.SessionSource

class SessionIdTriggerConfig(
    private val sessionSource: SessionSource
) : Trigger<Int> {
    override val key = TriggerKey.SessionId
    private val flow = SessionIdTriggerFlow(vw.k_2.i(SessionStateFlow(sessionSource.sessionFlow), 1), this)

    override fun valueFlow(): Flow<TriggerValue<Int>> = flow
    override fun reset() = Unit
    override fun setActive(active: Boolean) = Unit
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean = false

    override fun writeTo(json: JsonObject) {
        val session = sessionSource.session
        Trigger.putValue(json, key.name, session.id)
    }

    /**
     * Always null: this trigger reports values but never matches them.
     */
    override fun check(value: TriggerValue<Int>, context: TriggerContext): TriggerResult<Int>? = null
}
