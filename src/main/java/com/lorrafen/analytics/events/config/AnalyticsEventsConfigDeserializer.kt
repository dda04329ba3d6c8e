/*
 * Parses the JSON into AnalyticsEventsConfig with a private Gson that has InvalidTypeParserFactory
 * registered, instead of using the caller's context. It falls back to a default instance when
 * fromJson returns null, as it does for a JSON null.
 */
package com.lorrafen.analytics.events.config

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import eventsconfig.AnalyticsEventsConfig
import java.lang.reflect.Type

internal class AnalyticsEventsConfigDeserializer : JsonDeserializer<AnalyticsEventsConfig> {

    /**
     * Built on the first deserialize call and reused after that.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .create()
    }

    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): AnalyticsEventsConfig {
        return gson.fromJson(json, AnalyticsEventsConfig::class.java)
            ?: AnalyticsEventsConfig()
    }

}
