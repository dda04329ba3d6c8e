/*
 * Owns all metric storage. It opens two preference files, builds each typed metric group over both
 * of them, and keeps a map of product metrics parsed from JSON. When the session tracker reports a
 * start or stop, every group and every product entry refreshes. When a relay session starts or
 * stops, the second file is cleared. Product JSON is saved so that a background restore at
 * construction can rebuild the map, and later loads add only entries whose keys are new. Restore
 * and load are synchronized on the instance, so the restore body runs at most once.
 */
package app.metrics

import android.content.Context
import android.content.SharedPreferences
import app.metrics.log.MetricsLog
import app.metrics.MetricKey.CountKind
import app.metrics.MetricKey.DurationKind
import app.metrics.MetricKey.EventKind
import app.metrics.MetricKey.IdKind
import app.metrics.MetricKey.LevelKind
import app.metrics.MetricKey.RevenueKind
import app.metrics.MetricKey.SessionKind
import app.metrics.MetricKey.StateKind
import app.metrics.MetricKey.TimerKind
import app.metrics.MetricKey.ValueKind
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
import app.prefs.PrefsProvider
import app.coroutines2.AppScopes.defaultScope as AppScope
import app.sharedprefs.Preference
import app.sharedprefs.SharedPreferencesStoreImpl
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import lifecycle.sessionrelay.Session
import lifecycle.sessionrelay.SessionRelay
import lifecycle.sessionrelay.SessionState
import com.lorrafen.lifecycle.session.SessionTracker
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level

/**
 * Constructing an instance launches three coroutines in the app scope: two session collectors and
 * the product restore.
 */
internal class MetricsRepository(
    context: Context,
    sessionTracker: SessionTracker,
    sessionRelayTracker: SessionRelay
) : MetricsProvider {

    /**
     * Shared by every metric group, by editPreferences and by the saved product JSON preference.
     */
    val metricsPrefs: SharedPreferencesStoreImpl =
        SharedPreferencesStoreImpl(
            PrefsProvider.getPreferences(context, "com.lorrafen.ads.METRICS"),
            AppScope
        )

    // Metrics shared prefs for the session relay group
    private val metricsNsPrefs: SharedPreferencesStoreImpl =
        SharedPreferencesStoreImpl(
            PrefsProvider.getPreferences(context, "com.lorrafen.ads.METRICS_NS"),
            AppScope
        )
    /**
     * Built on the first parse only; it receives the same two stores that the built-in groups
     * receive.
     */
    private val productParser = lazy { EntryParser(metricsPrefs, metricsNsPrefs) }

    // Product - Saved metrics json
    internal val productJson: Preference<String?> = metricsPrefs.getNullableString(
        "p_product_metrics_json"
    )

    /**
     * Every group gets both stores, its own kind key and the app scope, so each group's values are
     * split between the main file and the relay-scoped file in the same way.
     */
    override val countMetrics = CountMetrics(metricsPrefs, metricsNsPrefs, CountKind, AppScope)
    override val durationMetrics =
        DurationMetrics(metricsPrefs, metricsNsPrefs, DurationKind, AppScope)
    override val levelMetrics = LevelMetrics(metricsPrefs, metricsNsPrefs, LevelKind, AppScope)
    override val idMetrics = IdMetrics(metricsPrefs, metricsNsPrefs, IdKind, AppScope)
    override val sessionMetrics =
        SessionMetrics(metricsPrefs, metricsNsPrefs, SessionKind, AppScope)
    override val revenueMetrics =
        RevenueMetrics(metricsPrefs, metricsNsPrefs, RevenueKind, AppScope)
    override val timerMetrics = TimerMetrics(metricsPrefs, metricsNsPrefs, TimerKind, AppScope)
    override val eventMetrics = EventMetrics(metricsPrefs, metricsNsPrefs, EventKind, AppScope)
    override val stateMetrics = StateMetrics(metricsPrefs, metricsNsPrefs, StateKind, AppScope)
    override val valueMetrics = ValueMetrics(metricsPrefs, metricsNsPrefs, ValueKind, AppScope)

    /**
     * Used only to refresh the fixed groups on a session change, so a new group must be added here
     * as well or it will not reread on start and stop.
     */
    private val metricList: List<PersistableMetric<*, *>> = listOf(
        countMetrics,
        durationMetrics,
        levelMetrics,
        idMetrics,
        sessionMetrics,
        revenueMetrics,
        timerMetrics,
        eventMetrics,
        stateMetrics,
        valueMetrics
    )

    // Product metrics
    internal val productMetrics = ConcurrentHashMap<String, TypedEntry<*>>()

    // Set once the saved product JSON has been restored into the map. Guarded by this object.
    private var productRestored = false

    /**
     * The collectors stay active for as long as the app scope does, and nothing in this class
     * cancels them.
     */
    init {
        // Handle session change
        SessionStateFlow(sessionTracker.asObservable().flatMap { it.asObservable() }.asFlow())
            .onEach {
                val metricsLogger = MetricsLog
                if (metricsLogger.isEnabled) {
                    // The label is computed only when logging is enabled and is used only in the
                    // log line.
                    val stateName = when (it) {
                        101 -> "Started"
                        102 -> "May_stop"
                        103 -> "Merged"
                        104 -> "Stopped"
                        else -> "Not Implemented!"
                    }
                    metricsLogger.logger.log(Level.CONFIG, "Session state changed: $stateName")
                }
                // The product map is read at each event, so entries added after construction are
                // refreshed too.
                metricList.forEach { it.refresh() }
                productMetrics.values.forEach { it.refresh() }
            }
            .launchIn(AppScope)

        // Handle new session relay
        StartedStoppedFlow(sessionRelayTracker.sessionFlow)
            .onEach {
                val metricsLogger = MetricsLog
                if (metricsLogger.isEnabled) {
                    metricsLogger.logger.log(Level.CONFIG, "Session state changed (new): ${it.state}")
                }
                // This runs on both relay start and relay stop, so every value held in the
                // relay-scoped file is wiped at each relay boundary, and the main file is left as
                // it is.
                metricsNsPrefs.clear()
            }
            .launchIn(AppScope)

        // The restore runs off the constructing thread. If loadProductMetrics is called before it,
        // that call performs the restore itself. The flag makes this later launch return without
        // doing anything.
        AppScope.launch {
            restoreProductMetrics()
        }
    }


    /**
     * The block edits only the main metrics file, not the relay-scoped one. apply() writes
     * asynchronously, and if the block throws, apply() is never reached and nothing is saved.
     */
    override fun editPreferences(block: SharedPreferences.Editor.() -> Unit) {
        val editor = metricsPrefs.impl.prefs.edit()
        editor.block()
        editor.apply()
    }

    /**
     * Looks up product metrics only, not the built-in groups. A missing key returns null and is
     * logged at INFO.
     */
    fun findMetric(key: String): TypedEntry<*>? =
        productMetrics[key].also { result ->
            if (result == null) {
                val metricsLogger = MetricsLog
                if (metricsLogger.isEnabled) {
                    metricsLogger.logger.log(Level.INFO, "Metric $key not found")
                }
            }
        }

    /**
     * The flag is set before loading, so a saved JSON that fails to parse is not retried, and it
     * is also set when nothing was saved.
     */
    @Synchronized
    private fun restoreProductMetrics() {
        if (productRestored) return
        productRestored = true
        productJson.get()?.let { json -> loadProductMetrics(json, isInitialLoad = true) }
    }

    /**
     * Any exception, such as malformed JSON, a top-level value that is not an array, or a failure
     * in a single entry, is caught and logged together with the raw input. Nothing is rethrown.
     */
    @Synchronized
    fun loadProductMetrics(json: String, isInitialLoad: Boolean) {
        try {
            val metricsJson = JsonParser.parseString(json).asJsonArray
            val metrics = productMetrics
            val entryParser = productParser

            if (isInitialLoad) {
                // Every entry is parsed before any is stored, so one bad entry leaves the map
                // empty of all of them. A key that repeats in the array keeps its last entry.
                val parsedMetrics = metricsJson.map { entryParser.value.parse(it) }
                parsedMetrics.forEach { metrics[it.id.key] = it }

                val metricsLogger = MetricsLog
                if (metricsLogger.isEnabled) {
                    metricsLogger.logger.log(
                        Level.CONFIG,
                        "Saved product metrics successfully loaded. Metrics: ${metrics.keys}"
                    )
                }
            } else {
                // Saved entries must be in the map before keys are compared. Otherwise a key that
                // was already saved could look new and be appended to the saved JSON a second
                // time. The nested call re-enters this lock, which the JVM allows.
                restoreProductMetrics()
                val currentKeys = metrics.keys
                val newJsonElements = JsonArray()

                val parsedMetrics = metricsJson.map {
                    Pair(it, entryParser.value.parse(it))
                }
                // Existing keys are skipped, not replaced. For example, if the map holds a and b
                // and the incoming array is a and c, only c is stored and appended, and a keeps
                // its old definition.
                val newMetrics = parsedMetrics.filter {
                    val id = it.second.id
                    currentKeys.contains(id.key).not()
                }

                newMetrics.forEach {
                    metrics[it.second.id.key] = it.second
                    newJsonElements.add(it.first)
                }

                // When nothing is new, the saved JSON is left untouched.
                val newMetricsCount = newJsonElements.size()
                if (newMetricsCount > 0) {
                    // The saved metrics and the new ones, so a later start restores them all.
                    val allMetricsJson = (productJson.get()?.let { JsonParser.parseString(it).asJsonArray } ?: JsonArray())
                        .apply { addAll(newJsonElements) }
                    // The saved array is re-read and extended rather than rebuilt from the map, so
                    // earlier entries keep their original JSON text.
                    productJson.set(allMetricsJson.toString())
                    val metricsLogger = MetricsLog
                    if (metricsLogger.isEnabled) {
                        metricsLogger.logger.log(
                            Level.INFO,
                            "New product metrics saved. Metrics: ${metrics.keys}"
                        )
                    }
                } else {
                    val metricsLogger = MetricsLog
                    if (metricsLogger.isEnabled) {
                        metricsLogger.logger.log(Level.INFO, "No new product metrics passed")
                    }
                }
            }
        } catch (e: Throwable) {
            val metricsLogger = MetricsLog
            if (metricsLogger.isEnabled) {
                metricsLogger.logger.log(
                    Level.WARNING,
                    "Invalid JSON with metrics from product: $json",
                    e
                )
            }
        }
    }

    /**
     * Resets product entries only; the built-in groups keep their values.
     */
    fun resetMetrics() {
        productMetrics.values.forEach { it.reset() }
    }

    /**
     * Each collector triggers its own collection of the upstream flow, and sessions in any other
     * state are dropped.
     */
    private class StartedStoppedFlow(private val upstream: Flow<Session>) : Flow<Session> {

        override suspend fun collect(collector: FlowCollector<Session>) {
            upstream.collect {
                when (it.state) {
                    SessionState.STARTED,
                    SessionState.STOPPED -> collector.emit(it)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Only the start and stop codes reach the refresh logic, and all other codes are swallowed.
     */
    private class SessionStateFlow(private val upstream: Flow<Int>) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect {
                // 101 - started, 104 - stopped
                when (it) {
                    101,
                    104 -> collector.emit(it)
                    else -> Unit
                }
            }
        }
    }
}
