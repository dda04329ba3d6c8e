package com.lorrafen.analytics.config

import androidx.compose.ui.platform.s2_2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import serverside.ServerSideEvents
import analyticsconfig.AnalyticsConfig
import segment.Segment
import java.lang.reflect.Type

internal class AnalyticsConfigDeserializer : JsonDeserializer<AnalyticsConfig> {

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): AnalyticsConfig {
        val jsonObject = json.asJsonObject

        // Without an "analytics" object, server-side events are off and the segment is built from
        // null.
        return if (jsonObject.has("analytics")) {

            val analyticsObject = jsonObject.getAsJsonObject("analytics")
            //server side tracking config
            val serverSideEvents = if (analyticsObject.has("server_side_events")) {
                val ssJson = analyticsObject.getAsJsonObject("server_side_events")
                // Only the value 1 enables tracking. A missing key counts as 0, and any other
                // number disables it.
                val enabled = if (ssJson.has("enabled")) ssJson.get("enabled").asInt else 0
                ServerSideEvents(enabled = enabled == 1)

            } else {
                ServerSideEvents(enabled = false)
            }

            //segment config
            val segment = s2_2.j("segment", analyticsObject).let(::Segment)

            AnalyticsConfig(
                serverSideEvents = serverSideEvents,
                segment = segment
            )
        } else {
            AnalyticsConfig(serverSideEvents = ServerSideEvents(enabled = false), segment = Segment(null))
        }
    }
}
