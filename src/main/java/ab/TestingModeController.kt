/*
 * Applies a TestingConfig's enabled flag in three places: the TestLogger level, the global
 * TestingState flag and each ad network's enableTesting hook. This happens once at construction
 * and again whenever config is assigned a value that is not equal to the old one. A null isEnabled
 * changes nothing.
 */
package ab

import app.ads.testing.TestingConfig
import java.util.logging.Level
import kotlin.properties.Delegates
import q8.TestingState
import app.ads.networks.AdConsentConfig
import v4.TestLogger

internal class TestingModeController(
    initialConfig: TestingConfig,
    private val adNetworkFragments: List<AdConsentConfig>,
) {

    /**
     * The observer fires only on assignment. Equal values are ignored, so re-assigning the same
     * config does not re-apply it.
     */
    private var config by Delegates.observable(initialConfig) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            applyConfig(newValue)
        }
    }

    init {
        // Delegates.observable does not call the observer for its initial value, so the first
        // config is applied explicitly here.
        applyConfig(initialConfig)
    }

    fun applyConfig(config: TestingConfig) {
        config.isEnabled?.let { newValue ->
            /* Logger test mode         */
            TestLogger.setLogLevel(if (newValue) Level.ALL else Level.OFF)
            /* Global test mode flag    */
            TestingState.isTestMode = newValue
            /* Ad networks test mode    */
            adNetworkFragments.forEach { adNetworkFragment ->
                runCatching {
                    // Networks without a hook are skipped. A failing hook is logged and does not
                    // stop the remaining networks.
                    adNetworkFragment.enableTesting?.invoke(newValue)
                }.onFailure { error ->
                    val log = TestLogger
                    val level = Level.SEVERE
                    if (log.isEnabled) {
                        log.logger.log(level, "Unable to change test mode for ${adNetworkFragment.adNetwork}", error)
                    }
                }
            }
        }
    }
}
