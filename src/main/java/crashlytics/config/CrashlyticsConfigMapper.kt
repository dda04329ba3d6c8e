/*
 * Maps battery config input to a CrashlyticsConfigImpl, taking the enabled flag from the settings
 * threshold.
 */
package crashlytics.config

import app.battery.BatteryConfigInput
import app.config.ResultMapper
import app.util.toBoolean

class CrashlyticsConfigMapper : ResultMapper {

    companion object {
        @JvmStatic
        fun fromSettings(s: BatteryConfigInput?): CrashlyticsConfigImpl {
            return CrashlyticsConfigImpl.Builder().also { builder ->
                s?.batteryConfig?.settings?.threshold?.toBoolean()?.let {
                    builder.analyticsLogsEnabled = it
                }
            }.let { CrashlyticsConfigImpl(it.analyticsLogsEnabled) }
        }
    }

    override fun map(s: BatteryConfigInput?): CrashlyticsConfigImpl {
        return fromSettings(s)
    }
}
