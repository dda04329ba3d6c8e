/*
 * Gson model of one server event, read from the short keys "e", "p" and "n"; any absent key stays
 * null.
 */
package app.events2

import com.google.gson.annotations.SerializedName

data class ServerEventDto(
    @SerializedName("e") val eventNameOrToken: String? = null,
    @SerializedName("p") val params: Map<String, Any>? = null,
    @SerializedName("n") val network: String? = null
)
