package com.lorrafen.billing.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Stores a [PurchaseInfo] as its original JSON, signature and saved mark.
 */
class PurchaseInfoSerializer : JsonSerializer<PurchaseInfo>, JsonDeserializer<PurchaseInfo> {

    override fun serialize(src: PurchaseInfo, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty(PurchaseSerializer.JSON, src.originalJson)
            addProperty(PurchaseSerializer.SIGNATURE, src.signature)
            addProperty(SAVED, src.isSaved)
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PurchaseInfo {
        val obj = json.asJsonObject
        return PurchaseInfo(
            obj[PurchaseSerializer.JSON].asString,
            obj[PurchaseSerializer.SIGNATURE].asString,
            obj[SAVED]?.asBoolean ?: false
        )
    }

    private companion object {
        const val SAVED = "saved"
    }
}
