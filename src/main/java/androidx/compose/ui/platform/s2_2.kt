package androidx.compose.ui.platform

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * JSON config readers used by the config deserializers: each returns null when the key is absent
 * or holds a value of another kind.
 */
object s2_2 {

    /** The object under [key]. */
    @JvmStatic
    fun t(key: String, json: JsonObject): JsonObject? = json.get(key) as? JsonObject

    /** The number under [key], as an Int. */
    @JvmStatic
    fun h(key: String, json: JsonObject): Int? = number(key, json)?.toInt()

    /** The number under [key], as a Long. */
    @JvmStatic
    fun i(key: String, json: JsonObject): Long? = number(key, json)?.toLong()

    /** The string under [key]. */
    @JvmStatic
    fun j(key: String, json: JsonObject): String? =
        (json.get(key) as? JsonPrimitive)?.takeIf { it.isString }?.asString

    private fun number(key: String, json: JsonObject): Number? =
        (json.get(key) as? JsonPrimitive)?.takeIf { it.isNumber }?.asNumber
}
