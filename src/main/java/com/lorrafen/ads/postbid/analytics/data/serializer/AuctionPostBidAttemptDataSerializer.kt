/*
 * Turns an AuctionData into a JSON array with one element per bid attempt, in the order of
 * bidAttempts. Each element is built by a private Gson that has BidAttemptDataSerializer
 * registered, so the context passed to serialize is never used.
 */
package com.lorrafen.ads.postbid.analytics.data.serializer

import auction.AuctionData
import auction.BidAttemptData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Serialization for a list of [BidAttemptData]
 */
internal class AuctionPostBidAttemptDataSerializer : JsonSerializer<AuctionData> {

    @JvmField
    val gsonProvider: Lazy<Gson> = lazy {
        GsonBuilder()
            .registerTypeAdapter(BidAttemptData::class.java, BidAttemptDataSerializer())
            .create()
    }

    override fun serialize(
        data: AuctionData,
        t: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val array = JsonArray()
        data.bidAttempts.forEach {
            array.add(gsonProvider.value.toJsonTree(it, BidAttemptData::class.java))
        }
        return array
    }
}
