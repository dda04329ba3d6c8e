/*
 * Loads a CSV table of per-event settings, keeps the parsed result in memory and refreshes it from
 * the network. At construction, a background read takes the stored config string. It falls back to
 * the bundled asset when nothing is stored or the app version changed, then parses the text and
 * completes initCompletable. After that, each session start waits for connectivity and fetches the
 * remote table; a good parse is persisted and swapped in. Every successful parse replaces
 * eventInfoConfig whole and pushes its aggregated names to aggregatorEventsSubject, and getFor and
 * existsFor read whichever snapshot is current.
 */
package com.lorrafen.analytics.csv

import android.content.Context
import com.lorrafen.analytics.event.EventInfo
import com.lorrafen.analytics.log.AnalyticsLog
import com.lorrafen.extensions.getVersionName
import com.lorrafen.extensions.readAndClose
import com.lorrafen.identification.IdentificationApi
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.ConnectionManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import org.apache.commons.csv.CSVFormat

internal class AnalyticsEventInfoHelper(
    private val context: Context,
    sessionTracker: SessionTracker,
    private val identificationApi: IdentificationApi,
    private val settings: EventInfoSettings,
    connectionManager: ConnectionManager = ConnectionManager.getInstance(context),
    private val eventsFilename: String = "sdk/analytics_events.csv"
) {

    /**
     * Completes once the first load finishes, even if the text failed to parse, because
     * applyConfig only logs parse failures; it errors only when obtaining the text throws.
     */
    val initCompletable = CompletableSubject.create()

    /**
     * Emits the aggregated event names on every successful parse, from init and from each remote
     * update; an init read error terminates it, so nothing is emitted afterwards.
     */
    val aggregatorEventsSubject = PublishSubject.create<Set<String>>()

    private val configRequestManager: EventInfoRequestManager =
        EventInfoRequestManager(context, connectionManager, context.getVersionName(), settings)

    /**
     * Starts empty, so lookups return null or false until the first parse succeeds.
     */
    private var eventInfoConfig: EventInfoConfig = EventInfoConfig.empty()

    init {
        Single
            .fromCallable {
                // A stored config belongs to one app version; after an upgrade it is cleared, so
                // the new build's asset is used instead of an old table.
                if (settings.eventInfoConfigAppVersion != context.getVersionName()) {
                    AnalyticsLog.v("[EventInfoConfig] app version changed, clear stored config")
                    settings.eventInfoConfig = ""
                    settings.eventInfoConfigAppVersion = context.getVersionName()
                }
                if (settings.eventInfoConfig.isNotEmpty()) {
                    AnalyticsLog.v("[EventInfoConfig] Stored config found")
                    settings.eventInfoConfig
                } else {
                    AnalyticsLog.v("[EventInfoConfig] Stored config not found, using default config from assets")
                    context.assets.open(eventsFilename).readAndClose()
                }
            }
            .doOnSuccess { applyConfig(it, false) }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { initCompletable.onComplete() }
            .doOnError {
                // Both subjects are terminated, so anything waiting on either learns that the
                // first load failed.
                aggregatorEventsSubject.onError(it)
                initCompletable.onError(it)
            }
            .subscribe()

        startConfigUpdates(sessionTracker, connectionManager)
    }

    private fun startConfigUpdates(sessionTracker: SessionTracker, connectionManager: ConnectionManager) {
        sessionTracker
            .asObservable()
            .flatMap { it.asObservable() }
            // session state 101: session started
            .filter { it == 101 }
            .flatMap {
                AnalyticsLog.v("[EventInfoConfig] Session started")
                // Waits only for the first connected signal; take(1) ends this inner stream, so
                // one session start triggers at most one request.
                connectionManager
                    .asConnectivityObservable()
                    .filter { it }
                    .take(1)
            }
            .flatMapSingle { identificationApi.getEasyAppId() }
            .flatMapCompletable { easyAppId ->
                AnalyticsLog.v("[EventInfoConfig] All conditions met: starting config request")
                // Request errors, including the unchanged case, are logged and turned into
                // completion, so the outer stream survives and a later session start can try
                // again.
                configRequestManager
                    .makeRequest(easyAppId)
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        AnalyticsLog.i("[EventInfoConfig] Config updated")
                        applyConfig(it, true)
                    }
                    .doOnError { AnalyticsLog.i("[EventInfoConfig] Config wasn't updated: ${it.message}") }
                    .ignoreElement()
                    .onErrorComplete()
            }
            .subscribe()
    }

    /**
     * Parses before touching any state, so text that throws leaves both the stored string and the
     * current snapshot unchanged. Init passes false because its text is already stored or comes
     * from the asset.
     */
    private fun applyConfig(config: String, shouldSaveConfig: Boolean) {
        val resetConfig: String = config.trim()
        runCatching { parseCSV(resetConfig) }
            .onSuccess { eventConfig ->
                if (shouldSaveConfig) {
                    settings.eventInfoConfig = resetConfig
                }
                eventInfoConfig = eventConfig
                aggregatorEventsSubject.onNext(eventConfig.eventsForAggregation)
            }.onFailure { AnalyticsLog.w("[EventInfoConfig] cannot parse csv: $it") }
    }

    /**
     * Uses the Excel dialect and skips the first line as a header; columns are bound by position
     * to the AnalyticsEventHeaders constants in declaration order, not by the header names in the
     * file.
     */
    private fun parseCSV(config: String): EventInfoConfig {
        val configMap = mutableMapOf<String, EventInfo>()
        val csvFormat = CSVFormat.EXCEL
            .withDelimiter(',')
            .withFirstRecordAsHeader()
            .withHeader(AnalyticsEventHeaders::class.java)
        val csvParser = csvFormat.parse(
            InputStreamReader(ByteArrayInputStream(config.toByteArray()))
        )
        val eventsForAggregation = mutableSetOf<String>()

        csvParser.forEach { record ->
            val eventName = record[AnalyticsEventHeaders.EVENT_NAME]
            val eventInfo = AnalyticsEventInfoMapper.map(record)
            // Rows with no name, or that the mapper rejects, are logged and skipped; a repeated
            // name keeps the later row.
            if (!eventName.isNullOrEmpty() && eventInfo != null) {
                configMap[eventName] = eventInfo

                if (eventInfo.aggregate) {
                    eventsForAggregation.add(eventName)
                }
            } else {
                AnalyticsLog.w("[EventInfoConfig] Invalid csv record: $record")
            }
        }

        return EventInfoConfigImpl(configMap, eventsForAggregation)
    }

    /**
     * Reads the snapshot current at call time, so the result can change after a remote update.
     */
    fun getFor(eventName: String): EventInfo? {
        return eventInfoConfig.eventInfoMap[eventName]
    }

    fun existsFor(eventName: String): Boolean {
        return eventInfoConfig.eventInfoMap.containsKey(eventName)
    }
}
