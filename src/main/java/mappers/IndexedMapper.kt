package mappers

import app.config.ResultMapper
import lifecycle.sessionrelay.SessionStartTracker
import lifecycle.sessionrelay.SessionTimeoutConfig
import lifecycle.sessionrelay.SessionTimeoutConfigImpl
import model.BatteryConfigInput
import java.util.concurrent.TimeUnit

/**
 * Maps the remote config into one config part, chosen by [type]. The start uses type 4, the
 * session timeout (the config's default where it gives none); no file shows the other types.
 */
class IndexedMapper(private val type: Int) : ResultMapper<SessionTimeoutConfig> {

    override fun map(payload: BatteryConfigInput?): SessionTimeoutConfig = when (type) {
        4 -> SessionTimeoutConfigImpl(
            payload?.sessionTimeout?.let { TimeUnit.SECONDS.toMillis(it) } ?: SessionStartTracker.DEFAULT_TIMEOUT
        )
        else -> throw IllegalArgumentException("Unknown config mapper $type")
    }
}
