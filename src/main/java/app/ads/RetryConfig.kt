/*
 * Holds the delay table that AdIdentityManager gives to AttemptRetryMapper.
 */
package app.ads

object RetryConfig {
    val retryDelays = intArrayOf(5, 15, 30, 300)
}
