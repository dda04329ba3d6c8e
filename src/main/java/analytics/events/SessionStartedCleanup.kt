/*
 * Logs each session state that passed IntFlowFilter, which is always 101; the value is not
 * otherwise used, and the clean-up runs in the following onEach step.
 */
package analytics.events

import java.util.logging.Level

internal class SessionStartedCleanup(val controller: CleanUpOutdatedEventController) : suspend (Int) -> Unit {

    override suspend fun invoke(value: Int) {
        with(controller) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "[CLEAN] New started session received")
            }
        }
    }
}
