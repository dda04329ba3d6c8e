/*
 * Exposes the current session id as an Int trigger under the SessionId key. Sessions from the
 * SessionRelay flow pass through SessionStateFilter, then vw.k_2.i, then SessionIdFlow, which
 * wraps each id in a TriggerValue. writeTo reads the relay's current session directly rather than
 * the flow. Reset and activation do nothing, and lifetime saving writes nothing and reports false.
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
import lifecycle.sessionrelay.SessionRelay

class SessionIdConfigValue(
    private val sessionSource: SessionRelay
) : Trigger<Int> {
    override val key = TriggerKey.SessionId
    private val flow = SessionIdFlow(vw.k_2.i(SessionStateFilter(sessionSource.sessionFlow), 1), this)

    override fun valueFlow(): Flow<TriggerValue<Int>> = flow
    override fun reset() = Unit
    override fun setActive(active: Boolean) = Unit
    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean = false

    override fun writeTo(json: JsonObject) {
        val session = sessionSource.session
        Trigger.putValue(json, key.name, session.id)
    }

    /**
     * Always null, so values from this trigger never produce a match here.
     */
    override fun check(value: TriggerValue<Int>, context: TriggerContext): TriggerResult<Int>? = null
}
