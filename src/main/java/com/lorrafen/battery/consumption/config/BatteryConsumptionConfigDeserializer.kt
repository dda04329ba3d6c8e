package com.lorrafen.battery.consumption.config

import androidx.compose.ui.platform.s2_2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Reads the "consumption" object of the battery config; a missing object or key keeps the
 * builder default.
 */
internal class BatteryConsumptionConfigDeserializer : JsonDeserializer<BatteryConsumptionConfig> {

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): BatteryConsumptionConfig {
        return BatteryConsumptionConfigImpl.Builder().apply {
            (json as? JsonObject)
                ?.let { s2_2.t("consumption", it) }
                ?.also { consumption ->
                    s2_2.h("enabled", consumption)?.let { setEnabled(it.toInt() == 1) }
                    s2_2.i("interval", consumption)
                        ?.let { setTrackingIntervalMillis(TimeUnit.SECONDS.toMillis(it.toLong())) }
                }
        }.build()
    }
}
