/*
 * Logs each configuration arriving on the controller's config trigger; the configuration value
 * itself is ignored, and the clean-up runs in the following onEach step.
 */
package analytics.events

import config.Config
import java.util.logging.Level

internal class ConfigReceivedCleanup(val controller: CleanUpOutdatedEventController) :
        suspend (Config) -> Unit {

    override suspend fun invoke(config: Config) {
        with(controller) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "[CLEAN] New config received")
            }
        }
    }
}
