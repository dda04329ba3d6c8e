/*
 * Runs one clean-up pass for the controller. It returns early when the current configuration is
 * disabled; otherwise it computes a cut-off time and hands it to OutdatedEventsCleaner on the IO
 * scheduler.
 */
package analytics.events

import callbacks.StateCallback
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import schedule.CleanupCallback

internal class CleanUpOutdatedEventTask(val controller: CleanUpOutdatedEventController) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        with(controller) {
            if (config.currentConfig().isEnabled.not()) {
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[CLEAN] Clean up outdated events skipped: config is disabled")
                }
                return@with
            }

            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "[CLEAN] Start clean up outdated events")
            }

            // The cut-off is now minus the TTL in days; for example, a TTL of 7 at 1,000,000,000
            // ms gives 1,000,000,000 - 604,800,000 = 395,200,000 ms.
            val thresholdTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(
                config.currentConfig().eventTtlDays
            )
            Single.fromCallable(OutdatedEventsCleaner(controller, thresholdTime))
                .doOnSuccess(CleanupCallback(controller, 5))
                .doOnError(StateCallback(controller, 3))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
        }
    }
}
