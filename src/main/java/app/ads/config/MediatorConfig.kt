/*
 * Mediator network config that adds mediator settings, a per-load-type load check, and primary,
 * fallback and backup ad unit configs.
 */
package app.ads.config

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.MediatorSettings

interface MediatorConfig : AdNetworkConfig {

    val settings: MediatorSettings

    fun canLoad(adLoadType: AdLoadType): Boolean

    val primaryAdUnit: AdUnitConfig

    val fallbackAdUnit: AdUnitConfig

    val backupAdUnit: AdUnitConfig
}
