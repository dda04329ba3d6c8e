package app.metrics.triggerconfig

import app.config.ResultMapper
import model.BatteryConfigInput

/**
 * Maps the remote config's `triggers` to the triggers' [ConfigState]: on when `enabled` is 1; off,
 * with no config, when the config has none.
 */
class TriggerFactory : ResultMapper<ConfigState> {
    override fun map(payload: BatteryConfigInput?): ConfigState {
        val triggers = payload?.triggers
        return ConfigState(enabled = triggers?.enabled == 1, triggerConfig = triggers?.config)
    }
}
