package consent.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.PrefsValue

/** Serializes maps to and from JSON using the given type token. */
class JsonMapSerializer(
    val gson: Gson,
    val typeToken: TypeToken<Map<Any, Any>>
) : PrefsValue.Serializer<Map<Any, Any>> {
    /**
     * Both directions use the same token type, so whatever serialize writes, deserialize reads
     * back as that map type.
     */
    override fun serialize(value: Map<Any, Any>): String = gson.toJson(value, typeToken.type)

    override fun deserialize(value: String): Map<Any, Any> = gson.fromJson(value, typeToken.type)
}
