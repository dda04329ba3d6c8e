/*
 * Extends the ad unit config with load timeout, retry count, active flag and label.
 */
package app.ads.config

interface AdLoadConfig : AdUnitConfig {

    val timeoutMillis: Long

    val retryCount: Int

    val isActive: Boolean

    val label: String
}
