package com.lorrafen.stability.config

import androidx.compose.ui.platform.s2_2
import com.lorrafen.stability.crashlytics.config.CrashlyticsConfigImpl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads the "stability" object of the config: "crashlytics" -> "analytics_logs" (1 enables it). A
 * missing object or key keeps the builder default.
 */
internal class StabilityConfigDeserializer : JsonDeserializer<StabilityConfig> {

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): StabilityConfig {
        val builder = StabilityConfigImpl.Builder()
        (json as? JsonObject)
            ?.let { s2_2.t("stability", it) }
            ?.let { s2_2.t("crashlytics", it) }
            ?.let { s2_2.h("analytics_logs", it) }
            ?.let { builder.setCrashlyticsConfig(CrashlyticsConfigImpl.Builder().setAnalyticsLogsEnabled(it == 1).build()) }
        return builder.build()
    }
}
