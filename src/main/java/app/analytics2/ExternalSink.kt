/*
 * Contract for setting a named attribution value, which may be null, and for flushing.
 */
package app.analytics2

interface ExternalSink {
    fun setAttribution(name: String, value: String?)

    fun flush()
}
