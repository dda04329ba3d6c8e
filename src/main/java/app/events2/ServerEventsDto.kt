/*
 * Gson wrapper for the "events" array, which stays null when the key is absent.
 */
package app.events2

import com.google.gson.annotations.SerializedName

data class ServerEventsDto(
    @SerializedName("events") val events: List<ServerEventDto>? = null
)
