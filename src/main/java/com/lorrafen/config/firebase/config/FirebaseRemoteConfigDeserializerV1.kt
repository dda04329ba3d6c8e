package com.lorrafen.config.firebase.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class FirebaseRemoteConfigDeserializerV1 : JsonDeserializer<FirebaseRemoteConfig> {

    /**
     * Reads "enabled" of the "firebase_remote_config" object; without it the sync is disabled.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FirebaseRemoteConfig {
        val section = (json as? JsonObject)?.get("firebase_remote_config") as? JsonObject
        return FirebaseRemoteConfig(isEnabled = section?.get("enabled")?.asBoolean ?: false)
    }
}
