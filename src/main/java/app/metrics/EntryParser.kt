/*
 * Builds a typed metric entry from a JSON object with key, ttl, type and value fields. Every entry
 * gets the same two preference stores this parser was built with. The type field picks the entry
 * class, and the value field becomes the entry's default.
 */
package app.metrics

import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import app.metrics.Entry.Lifetime
import app.sharedprefs.SharedPreferencesStoreImpl

class EntryParser(
    val storage: SharedPreferencesStoreImpl,
    val sessionRelayStorage: SharedPreferencesStoreImpl,
) {
    fun parse(json: JsonElement?): TypedEntry<*> {
        val jsonObject = json?.asJsonObject ?: throw JsonParseException("Expected a JsonObject")

        val key = jsonObject["key"]?.asString ?: throw JsonParseException("Missing 'key' field")

        // A ttl string that is absent and one that is not recognised both fall to null and throw
        // the same JsonParseException.
        val ttl =
            when (jsonObject["ttl"]?.asString) {
                "infinite" -> Lifetime.Infinite
                "sessionNs" -> Lifetime.SessionNs
                "lifetime" -> Lifetime.Lifetime
                "session" -> Lifetime.Session
                else -> null
            } ?: throw JsonParseException("Missing 'ttl' field")

        // The JSON name Float maps to the Double entry, so its value is read with asDouble; any
        // other unlisted name throws.
        val type =
            when (jsonObject["type"]?.asString) {
                "String" -> ValueType.TString
                "Int" -> ValueType.TInt
                "Float" -> ValueType.TDouble
                else -> null
            } ?: throw JsonParseException("Missing 'type' field")

        // The element is converted per type below, so a value Gson cannot read as the chosen type
        // fails there, not here. For example, {key:k, ttl:session, type:Float, value:1.5} yields a
        // DoubleEntry with Session lifetime and default 1.5.
        val defaultValue = jsonObject["value"] ?: throw JsonParseException("Missing 'value' field")

        return when (type) {
            ValueType.TInt -> {
                TypedIntEntry(
                    storage = storage,
                    sessionRelayStorage = sessionRelayStorage,
                    id = key,
                    lifetime = ttl,
                    defaultValue = defaultValue.asInt,
                )
            }
            ValueType.TDouble ->
                DoubleEntry(
                    storage = storage,
                    sessionRelayStorage = sessionRelayStorage,
                    id = key,
                    lifetime = ttl,
                    defaultValue = defaultValue.asDouble,
                )
            ValueType.TString ->
                StringEntry(
                    storage = storage,
                    sessionRelayStorage = sessionRelayStorage,
                    id = key,
                    lifetime = ttl,
                    defaultValue = defaultValue.asString,
                )
        }
    }
}
