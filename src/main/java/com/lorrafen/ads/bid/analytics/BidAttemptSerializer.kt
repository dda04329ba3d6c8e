package com.lorrafen.ads.bid.analytics

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes one pre-bid attempt of the auction list with the keys of the single-attempt event.
 */
internal class BidAttemptSerializer : JsonSerializer<BidAttemptData> {
    override fun serialize(data: BidAttemptData, t: Type?, c: JsonSerializationContext?): JsonElement =
        JsonObject().apply {
            addProperty(ADGROUP_NAME, data.adGroupName)
            addProperty(ADUNIT_NAME, data.adUnitName)
            addProperty(START, data.startTimestamp)
            addProperty(DELTA, data.attemptDurationMillis)
            if (data.isSuccessful) addProperty("successful", 1)
            if (data.cpm > 0) addProperty(CPM, data.cpm)
            if (data.hasIssue()) addProperty(ISSUE, data.issue)
        }
}
