/*
 * Immutable holder that returns the A/B test map it was given.
 */
package app.abtest

data class AbTestConfigImpl(private val abTests: Map<String, AbTest>): AbTestConfig {
    override fun getName(): Map<String, AbTest> {
        return abTests
    }
}
