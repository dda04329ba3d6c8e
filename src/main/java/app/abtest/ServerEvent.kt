/*
 * Value type for one server event: its name, service and string params.
 */
package app.abtest

data class ServerEvent(
    val name: String,
    val service: String,
    val params: Map<String, String>
)
