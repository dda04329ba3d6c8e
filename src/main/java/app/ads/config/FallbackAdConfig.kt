/*
 * Disabled, zeroed load config: default format, empty id and label, zero timeout and retries, and
 * inactive, all fixed at construction.
 */
package app.ads.config

import adformat.AdFormat

class FallbackAdConfig(
    val emptyConfig: EmptyAdConfig,
) : AdUnitConfig, AdLoadConfig {

    override val format: AdFormat = AdFormat.DEFAULT
    override val isEnabled: Boolean = false
    override val adUnitId: String = ""
    override val timeoutMillis: Long = 0
    override val retryCount: Int = 0
    override val isActive: Boolean = false
    override val label: String = ""
}
