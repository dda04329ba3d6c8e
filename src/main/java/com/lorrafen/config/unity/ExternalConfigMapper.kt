package com.lorrafen.config.unity

import app.config.ResultMapper
import model.BatteryConfigInput

/**
 * Produces the JSON string sent as the config payload of EConfigReceived.
 */
class ExternalConfigMapper : ResultMapper<String> {

    // Falls back to an empty JSON object when no config is present
    override fun map(dto: BatteryConfigInput?): String {
        return dto?.externalConfig?.toString() ?: "{}"
    }
}
