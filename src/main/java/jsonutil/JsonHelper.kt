package jsonutil

import com.google.gson.JsonObject

/**
 * Reads of optional fields from a Gson object.
 */
internal object JsonHelper {

    /**
     * The string under [key], or null when the key is missing or holds JSON null.
     */
    fun getString(obj: JsonObject, key: String): String? =
        obj.get(key)?.takeUnless { it.isJsonNull }?.asString
}
