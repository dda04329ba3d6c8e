/*
 * Writes one bid attempt as a flat JSON object. Six fields are always written, and four optional
 * ones are added only when they carry a value.
 */
package com.lorrafen.ads.postbid.analytics.data.serializer

import auction.BidAttemptData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serialization for a single [BidAttemptData].
 */
internal class BidAttemptDataSerializer : JsonSerializer<BidAttemptData> {
    override fun serialize(data: BidAttemptData, t: Type?, c: JsonSerializationContext?): JsonElement =
        JsonObject().apply {
            addProperty("network", data.network)
            addProperty("networkPlacement", data.networkPlacement)
            addProperty("start", data.start)
            addProperty("delta", data.delta)
            addProperty("step", data.step)
            addProperty("priority", data.priority)
            //add optional values if exist
            if (data.issue != null) addProperty("issue", data.issue)
            // A true flag is written as the number 1 and a false flag is left out, so a reader
            // must treat a missing key as false.
            if (data.successful) addProperty("successful", 1)
            // A cpm of zero or below is dropped.
            if (data.cpm > 0.0) addProperty("cpm", data.cpm)
            if (data.reused != null) addProperty("reused", data.reused)
        }
}
