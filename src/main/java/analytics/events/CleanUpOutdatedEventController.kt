/*
 * Merges two triggers: session states filtered by IntFlowFilter, and every configuration emitted
 * by the repository. For each item of either kind it runs CleanUpOutdatedEventTask in
 * AnalyticsScope. Each trigger first logs its own message, and then the shared task decides
 * whether to clean.
 */
package analytics.events

import clock.SessionClock
import config.ConfigManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import logging.AppLogger
import scope.AnalyticsScope
import session.SessionTracker
import storage.EventStorage

/**
 * Starts the clean up of outdated events on session start and on config change.
 */
internal class CleanUpOutdatedEventController(
    val config: ConfigManager,
    sessionTracker: SessionTracker,
    val store: EventStorage,
    appSessionClock: SessionClock,
    val logger: AppLogger,
) {

    init {
        val sessionStarted = IntFlowFilter(sessionTracker.stateFlow())
            .onEach(SessionStartedCleanup(this))
        val configReceived = config.repository.observeConfig().asFlow()
            .onEach(ConfigReceivedCleanup(this))
        // Items from the two sources are interleaved as they arrive, and the task runs once per
        // item, so a session start and a config update close together start two clean-ups.
        merge(sessionStarted, configReceived)
            .onEach(CleanUpOutdatedEventTask(this@CleanUpOutdatedEventController))
            .launchIn(AnalyticsScope)
    }
}
