/*
 * Builds BatteryConfig by handing the JSON's "battery" entry to
 * BatteryConsumptionConfigDeserializer and storing the result in the builder. When the JSON is not
 * an object or the s2_2.t lookup returns null, no consumption config is set and build() runs on
 * the bare builder.
 */
package com.lorrafen.battery.config

import androidx.compose.ui.platform.s2_2
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfig
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfigDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class BatteryConfigDeserializer : JsonDeserializer<BatteryConfig> {

    /**
     * Created once per deserializer and reused on every call.
     */
    private val consumptionDeserializer = BatteryConsumptionConfigDeserializer()

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): BatteryConfig {
        val builder = BatteryConfigImpl.Builder().apply {
            (json as? JsonObject)
                    ?.let { s2_2.t("battery", it) }
                    ?.let {
                        // Passes the outer type and context on, although only the nested object is
                        // deserialized.
                        setConsumptionConfig(consumptionDeserializer.deserialize(it, typeOfT, context))
                    }
        }
        return builder.build()
    }
}
