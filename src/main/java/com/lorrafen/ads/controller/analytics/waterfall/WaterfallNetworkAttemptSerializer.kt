/*
 * Writes one waterfall network attempt as a JSON object of name, placement, duration, success and
 * cpm.
 */
package com.lorrafen.ads.controller.analytics.waterfall

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import waterfall.WaterfallNetworkAttempt

internal class WaterfallNetworkAttemptSerializer : JsonSerializer<WaterfallNetworkAttempt> {

    override fun serialize(
        data: WaterfallNetworkAttempt,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return JsonObject().apply {
            addProperty("networkName", data.networkName)
            addProperty("networkPlacement", data.networkPlacement)
            // The key is "delta", but its value is the attempt's totalDuration.
            addProperty("delta", data.totalDuration)
            // A failed attempt has no "successful" key at all.
            if (data.isSucceed) {
                addProperty("successful", 1)
            }
            // Unlike provider data, cpm is written even when it is zero.
            addProperty("cpm", data.cpm)
        }
    }
}
