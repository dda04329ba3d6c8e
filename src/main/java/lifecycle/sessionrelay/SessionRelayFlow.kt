package lifecycle.sessionrelay

import app.config.ConfigManager
import app.coroutines2.AppScopes
import app.delegates.BaseConfigManager
import com.lorrafen.ads.MultiActionFunction
import defaults.ConfigDefaults
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.log.LifecycleLog
import remoteconfig.ConfigScope

class SessionRelayFlow(
    config: ConfigManager,
    scope: ConfigScope,
    logger: LifecycleLog
) : Flow<SessionTimeoutConfig> {

    /**
     * The default timeout is resolved as seconds and converted to milliseconds. For example, a
     * resolved 60 gives 60,000 ms.
     */
    private val sessionFlow = BaseConfigManager<SessionTimeoutConfig>(
        origin = config.observe(scope, true),
        context = AppScopes.defaultScope.coroutineContext,
        default = SessionTimeoutConfigImpl(
            timeoutMs = TimeUnit.SECONDS.toMillis(
                (ConfigDefaults.resolve(null, 0, true, null, 0, 12) as Number).toInt().toLong()
            )
        ),
        converter = MultiActionFunction(logger, 6)
    )

    /**
     * Every collector is delegated to the same config manager instance.
     */
    override suspend fun collect(collector: FlowCollector<SessionTimeoutConfig>) {
        sessionFlow.collect(collector)
    }
}
