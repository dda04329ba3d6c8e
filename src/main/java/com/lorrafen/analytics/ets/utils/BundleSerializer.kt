package com.lorrafen.analytics.ets.utils

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a Bundle as a JSON object of its keys; nested bundles come back here through the context.
 */
class BundleSerializer : JsonSerializer<Bundle> {

    override fun serialize(src: Bundle, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        for (key in src.keySet()) {
            @Suppress("DEPRECATION")
            val value = src.get(key)
            json.add(key, if (value == null) JsonNull.INSTANCE else context.serialize(value))
        }
        return json
    }
}
