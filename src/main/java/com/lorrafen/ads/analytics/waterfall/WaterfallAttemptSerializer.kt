/*
 * Writes one waterfall attempt as a flat JSON object of ad group and ad unit names, CPM, start
 * time and duration in milliseconds; Gson calls it for each element when the helper formats an
 * attempt list.
 */
package com.lorrafen.ads.analytics.waterfall

import com.lorrafen.waterfall.WaterfallAttemptData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class WaterfallAttemptSerializer : JsonSerializer<WaterfallAttemptData> {
    override fun serialize(
        data: WaterfallAttemptData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()
        json.addProperty("adgroup_name", data.adGroupName)
        json.addProperty("adunit_name", data.adUnitName)
        json.addProperty("cpm", data.cpm)
        json.addProperty("start", data.startTimestamp)
        json.addProperty("delta", data.attemptDurationMillis)
        // Failed attempts leave this key out rather than writing 0, so readers must treat its
        // absence as failure.
        if (data.isSuccess) {
            json.addProperty("successful", 1)
        }

        return json
    }
}
