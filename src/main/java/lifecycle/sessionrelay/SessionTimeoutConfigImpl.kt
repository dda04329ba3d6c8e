/*
 * Data-class holder for the timeout, so equality compares timeoutMs; toString is overridden.
 */
package lifecycle.sessionrelay

internal data class SessionTimeoutConfigImpl(
    override val timeoutMs: Long
) : SessionTimeoutConfig {
    override fun toString(): String {
        return "SessionRelayConfigImpl(timeoutMs=$timeoutMs)"
    }
}
