package com.lorrafen.analytics.aggregation

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.aggregation.config.EventAggregatorConfig
import com.lorrafen.analytics.aggregation.settings.EventAggregatorSettings
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.log.AnalyticsLog
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.ConnectionManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Counts the events marked for aggregation in the stored settings, and once a session has started
 * and the device is online, sends the counts of the events that the event info config aggregates
 * as one [EVENT_NAME] event and clears them.
 */
internal class EventAggregator(
    private val connectionManager: ConnectionManager,
    private val sessionTracker: SessionTracker,
    private val settings: EventAggregatorSettings,
    private val eventConsumer: AnalyticsEventConsumer,
    aggregatorInfoSubject: Observable<Set<String>>
) {

    /**
     * Names of the aggregated events, from the latest event info config.
     */
    @Volatile
    private var aggregatedEvents: Set<String> = emptySet()

    @Volatile
    private var config: EventAggregatorConfig = EventAggregatorConfig.empty()

    init {
        aggregatorInfoSubject
            .doOnNext { aggregatedEvents = it }
            .doOnError { AnalyticsLog.w("[Aggregator] no aggregated events", it) }
            .onErrorResumeNext(Observable.empty())
            .subscribe()

        startSessionUpdates()
    }

    private fun startSessionUpdates() {
        sessionTracker
            .asObservable()
            .flatMap { it.asObservable() }
            // session state 101: session started
            .filter { it == 101 }
            .flatMap {
                connectionManager
                    .asConnectivityObservable()
                    .filter { it }
                    .take(1)
            }
            .observeOn(Schedulers.io())
            .doOnNext { sendAggregatedEvents() }
            .doOnError { AnalyticsLog.e("[Aggregator] Error on session monitoring", it) }
            .subscribe()
    }

    private fun sendAggregatedEvents() {
        // Reading clears the counters, so each count is sent once; events not seen since the last
        // send are left out.
        val counts = settings.extractEventsCount(aggregatedEvents).filterValues { it > 0 }
        if (counts.isEmpty()) {
            return
        }
        AnalyticsLog.v("[Aggregator] send counts: $counts")
        Event.build(EVENT_NAME) { set(counts) }.send(eventConsumer)
    }

    fun onEvent(event: Event) {
        val count = settings.incrementEventCount(event.name)
        AnalyticsLog.v("[Aggregator] ${event.name} count: $count")
    }

    fun setConfig(config: EventAggregatorConfig) {
        this.config = config
    }

    private companion object {
        const val EVENT_NAME = "aggregated_events"
    }
}
