/*
 * Keeps one trigger per registered product metric and turns each trigger emission into a forced
 * config fetch whose extras name that metric's key. Product metric values change through the
 * ProductMetricsApi overrides, but only while the current trigger state is enabled. getMetrics
 * gathers every watcher's output into one JSON object. On construction the manager may enter
 * start-session mode, watches metrics already loaded, registers itself as a state listener with
 * the config repository and hands each loaded config to ConfigUpdateHandler. Fetches run on a
 * private IO scope, while the config and session collectors run in metricsScope.
 */
package app.metrics.triggers

import app.consent.ConsentActionHandler
import kotlin.jvm.internal.Ref
import android.content.Context
import android.content.SharedPreferences
import app.analytics2.EasyAnalytics as AnalyticsController
import app.config.ConfigManager
import f1.b_2 as MetricsProvider
import app.coroutines2.AppScopes.defaultScope as metricsScope
import app.metrics.DoubleEntry as DoubleMetric
import app.metrics.TypedIntEntry as IntMetric
import app.metrics.EntryId
import app.metrics.MetricsRepository
import app.metrics.ProductMetricType
import app.metrics.StringEntry as StringMetric
import app.metrics.log.MetricsLog
import app.metrics.triggerconfig.ConfigState
import app.metrics.triggerconfig.TriggerFactory
import app.prefs.PrefsProvider
import app.sharedprefs.Preference
import app.sharedprefs.SharedPreferencesStoreImpl
import com.lorrafen.metrics.unity.ProductMetricsApi
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import lifecycle.daytracker.DayTracker
import com.lorrafen.lifecycle.session.SessionTracker
import lifecycle.sessionrelay.SessionRelay
import lifecycle.sessionrelay.SessionState

internal class ConfigTriggerManager(
    context: Context,
    private val configRepository: ConfigManager,
    internal val sessionTracker: SessionTracker,
    internal val sessionRelay: SessionRelay,
    private val dayTracker: DayTracker,
    internal val productMetricStore: MetricsRepository,
    private val scopeHolder: AnalyticsController
) : ProductMetricsApi, MetricsProvider {

    /**
     * SupervisorJob keeps one failed fetch or trigger collector from cancelling the others
     * launched here, and exceptions nobody catches go to UnhandledExceptionLogger.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + UnhandledExceptionLogger)
    internal val configuredFlag: AtomicBoolean = AtomicBoolean(false)

    /**
     * A separate preferences file keeps the enabled flag and the start session id across process
     * restarts.
     */
    internal val prefs = SharedPreferencesStoreImpl(
        PrefsProvider.getPreferences(context, "com.lorrafen.ads.CONFIG_TRIGGERS_LT"),
        metricsScope
    )
    /**
     * Defaults to false, so with nothing stored, updateConfig returns without fetching.
     */
    internal val triggersEnabled: Preference<Boolean> = prefs.getBoolean(KEY_ENABLED, false)
    internal val startSessionId: Preference<Int> = prefs.getInt(0, KEY_START_SESSION_ID)
    /**
     * Replaced as configs arrive. getMetrics, incProductMetric and setProductMetricValue read
     * enabled from this state, while updateConfig reads the triggersEnabled preference, so the two
     * are checked separately.
     */
    internal var triggerState = ConfigState(
        enabled = triggersEnabled.get(),
        triggerConfig = TriggerFactory().map(null).triggerConfig
    )
    /**
     * Concurrent because init, the API overrides and coroutines all reach it; lazy, so the map is
     * created on the first watchers() call.
     */
    private val triggerMap: Lazy<ConcurrentHashMap<TriggerId, Trigger<*>>> = lazy { ConcurrentHashMap() }

    private var pendingJob: Job? = null
    private var relayModeJob: Job? = null

    init {
        // A match means the process is still in the session stored for start-session mode: stored
        // id 7 with relay session 7 turns the mode on.
        if (startSessionId.get() == sessionRelay.session.id) {
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger] enable StartSessionMode for SessionRelay")
            }
            watchers().values.forEach {
                it.setStartSessionMode(true)
            }
            enableStartSessionRelayMode()
        }

        // Creates triggers for metrics already in the repository before the first config is
        // handled.
        watchProductMetrics()
        configRepository.addStateListener(this)
        // The false argument is passed through unchanged. Each emitted config gets a fresh
        // ConfigUpdateHandler bound to this manager.
        configRepository.loadConfig(TriggerFactory(), false)
            .onEach { config -> ConfigUpdateHandler(this).handle(config) }
            .launchIn(metricsScope)
    }

    private fun watchProductMetrics() {
        // Takes a snapshot so registrations made meanwhile don't change what is iterated.
        productMetricStore.productMetrics.values.toList()
            .forEach { metric ->
                val key = metric.id.key
                val triggerId = TriggerId.Product(key)
                // An existing trigger for the key is kept, so each key gets at most one trigger
                // and one collector, and a repeat call only adds keys that are new.
                if (watchers()[triggerId] == null) {
                    // Every product metric id must be an EntryId.Typed; any other id throws
                    // ClassCastException out of init or registerProductMetrics.
                    val trigger = when ((metric.id as EntryId.Typed).productType) {
                        ProductMetricType.Product -> ProductTrigger(metric, triggerId)
                        ProductMetricType.Impression -> ImpressionTrigger(metric, triggerId)
                        ProductMetricType.StartSessionMode -> StartSessionModeDisablerTrigger(metric, triggerId)
                    }
                    // The trigger is in the map before its collector starts.
                    watchers()[triggerId] = trigger
                    // Each emission from a trigger becomes a forced config fetch carrying that
                    // trigger's extras: its key under "triggered", as updateConfig marks the product's.
                    trigger.asFlow()
                        .onEach { requestConfig(mapOf("triggered" to JsonArray().apply { add(key) })) }
                        .launchIn(scope)
                    if (MetricsLog.isEnabled) {
                        MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] [Product] Watch new metric: $key")
                    }
                }
            }
    }

    internal fun enableStartSessionRelayMode() {
        // Start-session mode ends as soon as a session other than the stored one has started. One
        // collector at a time: a later call replaces the earlier one.
        relayModeJob?.cancel()
        // The stored id is read again on each emission, and distinctUntilChanged drops repeated
        // equal session values.
        relayModeJob = sessionRelay.sessionFlow
            .filter { it.state == SessionState.STARTED && it.id != startSessionId.get() }
            .distinctUntilChanged()
            .onEach {
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] New sessionRelay. Disable StartSessionMode for SessionRelay")
                }
                watchers().values.forEach { watcher -> watcher.setStartSessionMode(false) }
            }
            .launchIn(metricsScope)
    }

    private fun requestConfig(extras: Map<String, JsonElement>) {
        // Returns at once; the fetch and its errors stay on scope.
        scope.launch {
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger][Update] update config for new triggers: $extras")
            }
            updateConfigIgnoreError(extras, true)
        }
    }

    override fun getTriggeredValue(extras: Map<String, JsonElement>?): JsonArray? {
        // Gives null when extras is null, has no "triggered" key or holds a non-array there, since
        // asJsonArray throws for the last case and runCatching catches it.
        return runCatching { extras?.get("triggered")?.asJsonArray }.getOrNull()
    }

    internal fun watchers(): ConcurrentHashMap<TriggerId, Trigger<*>> {
        return triggerMap.value
    }

    /** Tells of the triggers' events; see [TriggerEventTracker]. */
    internal val eventTracker = TriggerEventTracker()

    /**
     * Has every watcher write its lifetime values into [editor] (the consent action handler's case
     * 1); true when any of them did.
     */
    internal fun resetTriggersLifetimeValues(editor: SharedPreferences.Editor): Boolean {
        // The handler sets this shared flag, which starts false.
        val changed = Ref.BooleanRef()
        ConsentActionHandler(1, this, changed).invoke(editor)
        return changed.element
    }

    /**
     * A trigger whose uses ran out and that the config resets. No file shows what is kept of it,
     * and no trigger in the build locks, so this is logged.
     */
    internal fun onTriggerReset(id: TriggerId, usageMax: Int) {
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger] Trigger reset by config: $id, usageMax: $usageMax")
        }
    }

    internal suspend fun updateConfigIgnoreError(extras: Map<String, JsonElement>?, force: Boolean) {
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] [CALL] updateConfigIgnoreError($force)")
        }
        // Any failure from fetchConfig is dropped, so callers in scope never see it.
        runCatching {
            configRepository.fetchConfig(force, overrides = extras)
        }
    }

    override fun getMetrics(): JsonObject? {
        // Disabled gives null, not an empty object.
        if (!triggerState.enabled) {
            return null
        }
        // Every watcher writes into the same object, so a key written twice keeps the later
        // watcher's value.
        return JsonObject()
            .also {
                watchers().values.forEach { watcher ->
                    watcher.writeTo(it)
                }
            }
            .also {
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.FINE, "getMetrics: $it")
                }
            }
    }

    /**
     * The delta string is parsed for the metric's type: "3" adds 3 to an int metric, "1.5" on an
     * int metric throws NumberFormatException, which is logged and leaves the value unchanged, and
     * a string metric is replaced by the delta. An unknown key does nothing.
     */
    override fun incProductMetric(key: String, delta: String) {
        if (triggerState.enabled) {
            productMetricStore.findMetric(key)?.let { entry ->
                runCatching<Unit> {
                    when (entry) {
                        is IntMetric -> entry.add(delta.toInt())
                        is DoubleMetric -> entry.add(delta.toDouble())
                        is StringMetric -> entry.set(delta)
                    }
                }.onFailure {
                    if (MetricsLog.isEnabled) {
                        MetricsLog.logger.log(Level.SEVERE, "Failed to increment metric $key", it)
                    }
                }
            }
        } else {
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] [Product] Skip inc. Triggers are disabled")
            }
        }
    }

    override fun registerProductMetrics(metricsJson: String) {
        productMetricStore.loadProductMetrics(metricsJson, false)
        // Adds triggers only for keys the load made new.
        watchProductMetrics()
    }

    override fun resetProductMetrics() {
        // Watchers stay registered after a reset.
        productMetricStore.resetMetrics()
    }

    /**
     * Parses like incProductMetric but sets the value instead of adding to it.
     */
    override fun setProductMetricValue(key: String, value: String) {
        if (triggerState.enabled) {
            productMetricStore.findMetric(key)?.let { metric ->
                runCatching<Unit> {
                    when (metric) {
                        is IntMetric -> metric.set(value.toInt())
                        is DoubleMetric -> metric.set(value.toDouble())
                        is StringMetric -> metric.set(value)
                    }
                }.onFailure {
                    if (MetricsLog.isEnabled) {
                        MetricsLog.logger.log(Level.SEVERE, "Failed to set metric value: $key, $value", it)
                    }
                }
            }
        } else {
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] [Product] Skip set. Triggers are disabled")
            }
        }
    }

    /**
     * Removes the key from the saved JSON array, the in-memory map and the watcher map. Saved
     * [{"key":"a"},{"key":"b"}] with key "a" becomes [{"key":"b"}]; every matching item goes, and
     * items without "key" stay.
     */
    override fun unregisterProductMetric(key: String) {
        val metrics = productMetricStore
        val saved = metrics.productJson
        runCatching {
            // If parsing fails, the map removal below is skipped too, but the watcher is still
            // removed after the catch.
            val currentJson = JsonParser.parseString(saved.get()).asJsonArray
            var changed = false
            val iterator = currentJson.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.asJsonObject.get("key")?.asString == key) {
                    iterator.remove()
                    changed = true
                }
            }
            // Runs even when no JSON item matched, so an in-memory-only metric is still removed
            // and deleted.
            val metric = metrics.productMetrics.remove(key)
            metric?.delete()
            if (changed) {
                // Writes back only when something was removed.
                saved.set(currentJson.toString())
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.INFO, "Metric $key unregistered")
                }
            } else {
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.INFO, "Metric $key not found")
                }
            }
        }.onFailure {
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.WARNING, "Invalid saved JSON with metrics: ${saved.get()}", it)
            }
        }
        watchers().remove(TriggerId.Product(key))
    }

    override fun updateConfig() {
        // Checks the persisted preference, not triggerState.
        if (!triggersEnabled.get()) {
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.INFO, "[ConfigTrigger] Skip update config from product: Disabled")
            }
            return
        }
        // Same extras shape as a trigger's fetch, with "product" in place of a metric key.
        val extras = mapOf(
            "triggered" to JsonArray().apply { add("product") }
        )
        scope.launch {
            updateConfigIgnoreError(extras, true)
        }.invokeOnCompletion { pendingJob = null }
    }

    companion object {
        /**
         * Keys in the CONFIG_TRIGGERS_LT preferences file.
         */
        private const val KEY_ENABLED = "triggers_enabled"
        private const val KEY_START_SESSION_ID = "start_session_ns_id"
    }
}
