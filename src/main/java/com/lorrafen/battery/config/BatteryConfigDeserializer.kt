package com.lorrafen.battery.config

import androidx.compose.ui.platform.s2_2
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfig
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfigDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class BatteryConfigDeserializer : JsonDeserializer<BatteryConfig> {

    private val consumptionDeserializer = BatteryConsumptionConfigDeserializer()

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): BatteryConfig {
        val builder = BatteryConfig.Builder().apply {
            (json as? JsonObject)
                    ?.let { s2_2.t("battery", it) }
                    ?.let {
                        // The context is passed to the nested deserializer and must be a
                        // TreeTypeAdapter.a_2; any other type fails the cast.
                        consumption = consumptionDeserializer.deserialize(it, typeOfT, context as TreeTypeAdapter.a_2)
                    }
        }
        // Without a "battery" object, consumption stays null and a default consumption config is
        // built.
        return BatteryConfig(builder.consumption ?: BatteryConsumptionConfig.Builder().build())
    }
}
