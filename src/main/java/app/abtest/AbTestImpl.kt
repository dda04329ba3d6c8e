/*
 * Immutable A/B test built from a name, a group and an event list.
 */
package app.abtest

data class AbTestImpl(private val name: String, private val group: String, private val events: List<ServerEvent>): AbTest {
    override fun getName(): String {
        return group
    }

    override fun getEvents(): List<ServerEvent> {
        return events
    }
}
