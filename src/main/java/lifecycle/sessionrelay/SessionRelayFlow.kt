package lifecycle.sessionrelay

import app.config.ConfigManager
import app.config.ResultMapper
import app.coroutines2.AppScopes
import app.delegates.BaseConfigManager
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.log.LifecycleLog

internal class SessionRelayFlow(
    config: ConfigManager,
    scope: ResultMapper<SessionTimeoutConfig>,
    logger: LifecycleLog
) : Flow<SessionTimeoutConfig> {

    /**
     * Until the config gives a timeout, the session start tracker's default (30 minutes) stands.
     */
    private val sessionFlow = BaseConfigManager<SessionTimeoutConfig>(
        sourceFlow = config.loadConfig(scope, true),
        scope = AppScopes.defaultScope,
        initialValue = SessionTimeoutConfigImpl(
            timeoutMs = SessionStartTracker.DEFAULT_TIMEOUT
        ),
        // What case 6 of com.lorrafen.ads.MultiActionFunction does (that class is out with the ads).
        onChanged = { config ->
            if (logger.enabled) {
                logger.logger.log(Level.INFO, "[SessionRelay] Config received: $config")
            }
        }
    )

    /**
     * Every collector is delegated to the same config manager instance.
     */
    override suspend fun collect(collector: FlowCollector<SessionTimeoutConfig>) {
        sessionFlow.collect(collector)
    }
}
