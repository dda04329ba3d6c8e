/*
 * Builds AnalyticsConfig from the JSON's "analytics" object. Server-side events come from
 * server_side_events.enabled, properties come from the "segment" entry, and the aggregator config
 * is always empty. Without an "analytics" key, every part falls back to a disabled or empty
 * default.
 */
package com.lorrafen.analytics.config

import androidx.compose.ui.platform.s2_2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lorrafen.analytics.aggregation.config.EventAggregatorConfig
import com.lorrafen.analytics.properties.PropertiesConfig
import com.lorrafen.analytics.serverevents.config.ServerEventsConfig
import java.lang.reflect.Type

internal class AnalyticsConfigDeserializer : JsonDeserializer<AnalyticsConfig> {

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): AnalyticsConfig {
        // Gson's asJsonObject throws if the root is not a JSON object, so only the nested keys are
        // optional.
        val jsonObject = json.asJsonObject

        return if (jsonObject.has("analytics")) {

            val analyticsObject = jsonObject.getAsJsonObject("analytics")
            //server side tracking config
            val serverSideEvents = if (analyticsObject.has("server_side_events")) {
                val ssJson = analyticsObject.getAsJsonObject("server_side_events")
                // Only the integer 1 enables server-side events. A missing key counts as 0, and
                // any other number, e.g. 2, leaves them disabled.
                val enabled = if (ssJson.has("enabled")) ssJson.get("enabled").asInt else 0
                ServerEventsConfig(isEnabled = enabled == 1)

            } else {
                ServerEventsConfig(isEnabled = false)
            }

            //segment config
            val segment = s2_2.j("segment", analyticsObject).let(::PropertiesConfig)

            AnalyticsConfig(
                serverEventsConfig = serverSideEvents,
                aggregatorConfig = EventAggregatorConfig.empty(),
                propertiesConfig = segment
            )
        } else {
            AnalyticsConfig(
                serverEventsConfig = ServerEventsConfig(isEnabled = false),
                aggregatorConfig = EventAggregatorConfig.empty(),
                propertiesConfig = PropertiesConfig(null)
            )
        }
    }
}
