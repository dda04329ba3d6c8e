/*
 * Converts between a flat JSON object and a string-to-string map, reading with JsonParser and
 * writing with one Gson instance per helper.
 */
package com.lorrafen.abtest.utils

import com.lorrafen.abtest.log.AbTestLog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

internal class GsonHelper {

    private val gson: Gson = Gson()

    fun jsonToMap(jsonString: String): Map<String, String> {
        // LinkedHashMap keeps keys in their JSON order; on a syntax error parsing stops before any
        // entry is added, so the error is logged and an empty map returned.
        val result: MutableMap<String, String> = LinkedHashMap()
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            jsonObject.entrySet().forEach { (key, value) ->
                result[key] = value.asString
            }
        } catch (e: JsonSyntaxException) {
            AbTestLog.e("Can not parse A/B test groups", e)
        }
        return result
    }

    fun mapToJson(map: Map<String, String>): String {
        return gson.toJson(map)
    }

}
