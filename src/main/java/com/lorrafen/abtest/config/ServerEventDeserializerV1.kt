/*
 * Parses a compact server event object into a ServerEvent. "n" is required and becomes the name.
 * "s" is optional and becomes the service. "p" is an optional object whose entries become string
 * parameters.
 */
package com.lorrafen.abtest.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import java.lang.reflect.Type

internal class ServerEventDeserializerV1 : JsonDeserializer<ServerEvent> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ServerEvent {
        val jsonObject: JsonObject = json.asJsonObject
        return ServerEvent().apply {
            // A missing "n" throws JsonParseException with the message "Server event must contain
            // 'n' field", so the enclosing array parse fails too.
            if (jsonObject.has("n")) {
                name = jsonObject.get("n").asString
            } else {
                throw JsonParseException(String.format("Server event must contain '%s' field", "n"))
            }
            if (jsonObject.has("s")) {
                service = jsonObject.get("s").asString
            }
            if (jsonObject.has("p")) {
                // "p" has to be a JSON object, otherwise this throws.
                val params: JsonObject = jsonObject.getAsJsonObject("p")
                // LinkedHashMap keeps parameters in their JSON order.
                val map: MutableMap<String, String> = LinkedHashMap()
                for ((key, value) in params.entrySet()) {
                    // For {"p":{"a":1}}, asString yields "a" -> "1". A nested object or JSON null
                    // value throws.
                    map[key] = value.asString
                }
                this.params = map
            }
        }
    }
}
