package com.lorrafen.ads.settings.adapters

import com.lorrafen.ads.AdNetwork
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ads.impression.StringImpressionId
import jsonutil.JsonHelper
import safety.CrashData
import safety.CrashReport
import java.lang.reflect.Type

/**
 * Crash data serialization, version 1.
 */
internal class SafetyInfoAdapterV1 :
    JsonSerializer<CrashData>,
    JsonDeserializer<CrashReport> {

    /**
     * Writes CrashData but reads CrashReport, so both directions share this one key set and must
     * change together.
     */
    override fun serialize(
        src: CrashData?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null CrashData is written as JSON null, which deserialize maps back to a null
        // CrashReport.
        if (src == null) {
            return JsonNull.INSTANCE
        }
        return JsonObject().apply {
            addProperty("id", src.id.id)
            addProperty("type", src.adType)
            addProperty("creative_id", src.creativeId)
            addProperty("ad_source", src.adSource)
            addProperty("network", src.adNetwork.networkName)
            addProperty("placement", src.networkPlacement)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): CrashReport? {
        if (json == null || json.isJsonNull) {
            return null
        }
        val obj = json.asJsonObject
        // Missing fields become empty strings, so a partial record still produces a CrashReport
        // instead of failing.
        val impressionId = JsonHelper.getString(obj, "id").orEmpty()
        val adType = JsonHelper.getString(obj, "type").orEmpty()
        val creativeId = JsonHelper.getString(obj, "creative_id").orEmpty()
        val adSource = JsonHelper.getString(obj, "ad_source").orEmpty()
        // A missing network still goes through AdNetwork.fromString, which then receives an empty
        // string.
        val network = AdNetwork.fromString(JsonHelper.getString(obj, "network").orEmpty())
        val placement = JsonHelper.getString(obj, "placement").orEmpty()
        return CrashReport(
            StringImpressionId(impressionId),
            adType,
            creativeId,
            adSource,
            network,
            placement
        )
    }

}
