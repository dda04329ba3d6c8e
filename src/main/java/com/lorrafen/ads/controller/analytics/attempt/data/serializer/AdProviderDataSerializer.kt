/*
 * Turns one provider attempt into a flat JSON object, and writes optional keys only when they
 * carry data.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import attempt.AdProviderData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serializes [AdProviderData] to json format.
 */
internal class AdProviderDataSerializer : JsonSerializer<AdProviderData> {

    override fun serialize(
        data: AdProviderData,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return JsonObject().apply {
            addProperty("adgroup_name", data.adUnitFactory.adUnitName)

            // A missing start falls back to init.
            val startTime = data.start ?: data.init
            addProperty("start", startTime)
            // Delta is always measured from init, not start: init 1000, start 1200, finish 1500
            // gives start 1200 and delta 500.
            addProperty("delta", data.finish - data.init)

            data.issue?.also { issue ->
                addProperty("issue", issue)
            }

            // Failures omit both "successful" and "network" rather than writing 0.
            if (data.successful) {
                addProperty("successful", 1)
                addProperty("network", data.adNetwork.networkName)
            }

            // A zero or negative cpm leaves the key out.
            if (data.cpm > 0.0) {
                addProperty("cpm", data.cpm)
            }

            data.reused?.also { reused ->
                addProperty("reused", reused)
            }

            data.customFloorData?.also {
                // Enabled with no floor gives -1, disabled gives JSON null, and no customFloorData
                // leaves the key out.
                addProperty("custom_floor", if (it.isEnabled) it.floor?.value ?: -1 else null)
            }
        }
    }
}
