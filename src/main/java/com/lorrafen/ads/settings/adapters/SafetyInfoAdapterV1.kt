package com.lorrafen.ads.settings.adapters

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.StubImpressionIdImpl
import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.ads.safety.model.SafetyInfoImpl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import jsonutil.JsonHelper
import java.lang.reflect.Type

/**
 * Crash data serialization, version 1.
 */
internal class SafetyInfoAdapterV1 :
    JsonSerializer<SafetyInfo>,
    JsonDeserializer<SafetyInfo> {

    /**
     * Writes and reads the same key set, so both directions must change together.
     */
    override fun serialize(
        src: SafetyInfo?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null SafetyInfo is written as JSON null, which deserialize maps back to null.
        if (src == null) {
            return JsonNull.INSTANCE
        }
        return JsonObject().apply {
            addProperty("id", src.id.id)
            addProperty("type", src.adType.value)
            addProperty("creative_id", src.creativeId)
            addProperty("network", src.adNetwork.networkName)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): SafetyInfo? {
        if (json == null || json.isJsonNull) {
            return null
        }
        val obj = json.asJsonObject
        // Missing fields become empty strings, so a partial record still produces a SafetyInfo
        // instead of failing.
        val impressionId = JsonHelper.getString(obj, "id").orEmpty()
        val adType = AdType.fromString(JsonHelper.getString(obj, "type").orEmpty())
        val creativeId = JsonHelper.getString(obj, "creative_id").orEmpty()
        // A missing network still goes through AdNetwork.fromString, which then receives an empty
        // string.
        val network = AdNetwork.fromString(JsonHelper.getString(obj, "network").orEmpty())
        return SafetyInfoImpl(
            StubImpressionIdImpl(impressionId),
            adType,
            creativeId,
            network
        )
    }

}
