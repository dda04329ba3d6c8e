package parser

import app.config.ResultMapper
import model.BatteryConfigInput

/**
 * The config's id: its triggers' p_conf_id.
 */
class ConfigInfoParser : ResultMapper<ConfigInfoParser.ConfigInfo> {
    data class ConfigInfo(val id: String?)

    override fun map(payload: BatteryConfigInput?): ConfigInfo = ConfigInfo(payload?.triggers?.pConfigId)
}
