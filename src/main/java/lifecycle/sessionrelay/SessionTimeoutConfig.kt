/*
 * Read-only access to a session timeout value, given in milliseconds.
 */
package lifecycle.sessionrelay

interface SessionTimeoutConfig {
    val timeoutMs: Long
}
