/*
 * Contract for an A/B test exposing a name and its server events.
 */
package app.abtest

interface AbTest {
    fun getName(): String
    fun getEvents(): List<ServerEvent>
}
