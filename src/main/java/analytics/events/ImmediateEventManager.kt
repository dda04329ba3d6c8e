/*
 * Prepares immediate-event handling. Construction is marked WorkerThread because it touches the
 * database: it first cleans up immediate events left in storage, then subscribes a callback to
 * configuration changes.
 */
package analytics.events

import androidx.annotation.WorkerThread
import config.ConfigManager
import io.reactivex.disposables.CompositeDisposable
import java.util.logging.Level
import logging.AppLogger
import storage.EventStorage

/**
 * Send immediate events when send triggered.
 */
internal class ImmediateEventManager @WorkerThread constructor(
    config: ConfigManager,
    val owner: EventStore,
    val storage: EventStorage,
    val logger: AppLogger,
) {

    val disposables = CompositeDisposable()

    /**
     * Clean up immediate events on start.
     */
    init {
        // Any failure of the clean-up is caught and only logged at SEVERE, so construction still
        // goes on to the config subscription.
        try {
            storage.database.cleanUpImmediateEvents()
        } catch (t: Throwable) {
            if (logger.isEnabled) {
                logger.logger.log(Level.SEVERE, "[IMM] error on init, can't clean up immediate events")
            }
        }
        config.configChanges()
            .doOnNext(androidx.room.e(this, 5))
            .subscribe()
    }
}
