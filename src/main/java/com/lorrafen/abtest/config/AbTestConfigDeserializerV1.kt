/*
 * Builds an AbTestConfig from the "ab_groups" array of a JSON object. A private Gson parses the
 * array, and every element goes through AbTestDeserializerV1. Each parsed test is then keyed by
 * its name.
 */
package com.lorrafen.abtest.config

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

internal class AbTestConfigDeserializerV1 : JsonDeserializer<AbTestConfig> {

    /**
     * Built once per deserializer instance and reused for every deserialize call. Registering
     * AbTestDeserializerV1 for AbTest is what routes each array element through that class.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .registerTypeAdapter(AbTest::class.java, AbTestDeserializerV1())
        .create()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AbTestConfig {
        // Throws if the root element is not a JSON object.
        val jsonObject: JsonObject = json.asJsonObject
        return AbTestConfig().apply {
            // Without "ab_groups", abTests keeps whatever AbTestConfig() sets.
            if (jsonObject.has("ab_groups")) {
                val abTestArray = gson.fromJson(
                    jsonObject.getAsJsonArray("ab_groups"),
                    Array<AbTest>::class.java
                )

                // toMap keeps the later entry for a duplicate name, so two tests named "x" leave
                // one map entry: the second one.
                abTests = abTestArray
                    .map { abTest: AbTest ->
                        abTest.name to abTest
                    }
                    .toMap()
            }
        }
    }
}
