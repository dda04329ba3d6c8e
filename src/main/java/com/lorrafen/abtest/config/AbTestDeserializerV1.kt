/*
 * Turns one JSON object into an AbTestImpl. It copies the optional "name" and "group" strings. It
 * parses the optional "custom_events" array into a list of ServerEvent, handing each element to
 * ServerEventDeserializerV1.
 */
package com.lorrafen.abtest.config

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

internal class AbTestDeserializerV1 : JsonDeserializer<AbTest> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AbTest {
        // Throws when the element handed in is not a JSON object, which fails the whole
        // "ab_groups" parse.
        val jsonObject: JsonObject = json.asJsonObject
        return AbTestImpl().apply {

            // Absent fields keep the AbTestImpl() defaults. A present value must be a primitive,
            // because asString throws on an object or JSON null.
            if (jsonObject.has("name")) {
                name = jsonObject.get("name").asString
            }
            if (jsonObject.has("group")) {
                group = jsonObject.get("group").asString
            }
            if (jsonObject.has("custom_events")) {
                // A fresh Gson is built on every call that finds "custom_events", unlike the
                // single instance held by AbTestConfigDeserializerV1.
                val gson = GsonBuilder()
                    .registerTypeAdapterFactory(InvalidTypeParserFactory())
                    .registerTypeAdapter(ServerEvent::class.java, ServerEventDeserializerV1())
                    .create()
                // getAsJsonArray throws if "custom_events" holds anything but an array. Converting
                // the array with toList keeps the events in JSON order, and an empty array gives
                // an empty list.
                events = gson.fromJson(
                    jsonObject.getAsJsonArray("custom_events"),
                    Array<ServerEvent>::class.java
                ).toList()
            }
        }
    }
}
