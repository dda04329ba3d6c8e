package app.events2

import vo.c_2

/**
 * Each field is tagged with a short key ("e", "p", "n") and defaults to null.
 */
data class ServerEventDto(
    @c_2("e") val eventNameOrToken: String? = null,
    @c_2("p") val params: Map<String, Any>? = null,
    @c_2("n") val network: String? = null
)
