/*
 * Loads the analytics events configuration and keeps the latest one in a BehaviorSubject that
 * callers can read at any time. The loading flow is shared lazily with a replay of one, so the
 * background collector and the blocking startup read share one upstream collection. If loading
 * fails, the last published config is emitted again, or a default built from a null input when
 * none exists yet. The constructor blocks its thread for up to one second, so configState holds a
 * value once construction returns.
 */
package app.analytics.config

import app.coroutines2.AppScopes
import app.analytics.events.EventsConfigDeserializer
import app.analytics.logging.AnalyticsLog
import app.config.ConfigSource
import app.config.factory.CacheSizeEventConfigFactory
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.logging.Level
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.runBlocking

@OptIn(FlowPreview::class)
class AnalyticsEventsConfigManager internal constructor(
    configApi: ConfigSource
) {

    val configState: BehaviorSubject<AnalyticsEventsConfigProvider> = BehaviorSubject.create()

    init {
        val sharedConfigFlow = configApi.loadConfig(EventsConfigDeserializer(), false)
            .catch {
                // configState.value is null until something has been published, and that case
                // selects the default.
                emit(configState.value ?: AnalyticsEventsConfigImpl(CacheSizeEventConfigFactory.create(null)))
            }
            .onEach { config ->
                if (AnalyticsLog.isEnabled) {
                    AnalyticsLog.logger.log(Level.INFO, "[AnalyticsEvents] Config received: $config")
                }
            }
            .shareIn(AppScopes.defaultScope, SharingStarted.Lazily, 1)

        sharedConfigFlow
            .onEach(configState::onNext)
            .launchIn(AppScopes.defaultScope)

        // Waits up to one second for the initial config, falling back to the defaults
        runBlocking {
            // timeout raises an error after one second without a value, the catch below turns it
            // into the default, and firstOrNull stops this collector after one item.
            sharedConfigFlow
                .timeout(1.seconds)
                .onEach(configState::onNext)
                .catch { error ->
                    if (AnalyticsLog.isEnabled) {
                        AnalyticsLog.logger.log(
                            Level.WARNING,
                            "[AnalyticsEvents] Error on initial config retrieval: ${error.message}"
                        )
                    }
                    configState.onNext(AnalyticsEventsConfigImpl(CacheSizeEventConfigFactory.create(null)))
                }
                .firstOrNull()
        }
    }
}
