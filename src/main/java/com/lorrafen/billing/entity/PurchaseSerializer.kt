package com.lorrafen.billing.entity

import com.android.billingclient.api.Purchase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Stores a [Purchase] as its original JSON and signature, from which it is made again.
 */
class PurchaseSerializer : JsonSerializer<Purchase>, JsonDeserializer<Purchase> {

    override fun serialize(src: Purchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty(JSON, src.originalJson)
            addProperty(SIGNATURE, src.signature)
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Purchase {
        val obj = json.asJsonObject
        return Purchase(obj[JSON].asString, obj[SIGNATURE].asString)
    }

    internal companion object {
        const val JSON = "json"
        const val SIGNATURE = "signature"
    }
}
