/*
 * Serializes a controller attempt as a JSON array with one element per provider entry. Each
 * element goes through a private Gson that has AdProviderDataSerializer registered.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import attempt.AdProviderData
import attempt.ControllerAttemptData
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class ControllerAttemptDataSerializer : JsonSerializer<ControllerAttemptData> {

    /**
     * Built on first serialize and then reused; Kotlin's default lazy is synchronized.
     */
    private val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapter(AdProviderData::class.java, AdProviderDataSerializer())
            .create()
    }

    override fun serialize(
        data: ControllerAttemptData,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return JsonArray().apply {
            // The passed context is ignored. An empty dataList gives an empty array, and the order
            // follows dataList.
            data.dataList.forEach { providerData ->
                add(gsonLazy.value.toJsonTree(providerData, AdProviderData::class.java))
            }
        }
    }
}
