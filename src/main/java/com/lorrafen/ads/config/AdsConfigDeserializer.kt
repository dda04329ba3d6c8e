/*
 * Produces an AdsConfigDto by handing the result of s2_2.t for "ads" to a private Gson. It falls
 * back to AdsConfigDto(0) when Gson returns null.
 */
package com.lorrafen.ads.config

import androidx.compose.ui.platform.s2_2

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import com.lorrafen.ads.config.dto.AdsConfigDto

import java.lang.reflect.Type

internal class AdsConfigDeserializer : JsonDeserializer<AdsConfigDto> {

    /**
     * Created once per deserializer instance and reused on every call. AdsConfigDto has no adapter
     * registered here.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): AdsConfigDto {
        // Throws if the root element is not a JSON object.
        val adsObject = s2_2.t("ads", json.asJsonObject)
        // Gson returns null for a null or JSON-null element, so AdsConfigDto(0) is the fallback.
        return gson.fromJson(adsObject, AdsConfigDto::class.java)
            ?: AdsConfigDto(0)
    }

}
