package mlconfig

import app.config.ResultMapper
import model.BatteryConfigInput

/**
 * The config as the ML event counts see it: each config given tells them to load their counts again
 * (no file reads a part of it).
 */
class IxdaLioConfigMapper : ResultMapper<BatteryConfigInput?> {
    override fun map(payload: BatteryConfigInput?): BatteryConfigInput? = payload
}
