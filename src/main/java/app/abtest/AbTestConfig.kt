/*
 * Contract for a configuration exposing A/B tests keyed by string.
 */
package app.abtest

interface AbTestConfig {
    fun getName(): Map<String, AbTest>
}
