package com.lorrafen.lanvitec.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lorrafen.lanvitec.config.dto.LanviTecConfigDto
import java.lang.reflect.Type

/**
 * Reads the first version of the cross promo config into its dto.
 */
internal class LanviTecConfigAdapterV1 : JsonDeserializer<LanviTecConfigDto> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LanviTecConfigDto =
        Gson().fromJson(json, LanviTecConfigDto::class.java)
}
