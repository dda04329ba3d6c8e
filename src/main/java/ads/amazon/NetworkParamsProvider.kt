/*
 * Assembles network parameters from the Amazon section of an ads configuration. Each subclass
 * decides every field from that section, which is null when any level of the configuration is
 * missing.
 */
package ads.amazon

import config.AdsConfig
import config.MediatorConfig
import params.NetworkParams
import size.AdSize

internal abstract class NetworkParamsProvider {

    fun buildParams(info: AdsConfig?): NetworkParams {
        val amazonConfig: MediatorConfig.AmazonConfig? = info?.mediatorConfig?.amazon
        // A null placement from the subclass becomes an empty string; the other values pass
        // through unchanged.
        return NetworkParams(
            enabled = isEnabled(amazonConfig),
            placement = getPlacement(amazonConfig) ?: "",
            adSize = getSize(amazonConfig),
            priority = getPriority(amazonConfig)
        )
    }

    abstract fun isEnabled(config: MediatorConfig.AmazonConfig?): Boolean

    abstract fun getPlacement(config: MediatorConfig.AmazonConfig?): String?

    abstract fun getSize(config: MediatorConfig.AmazonConfig?): AdSize

    abstract fun getPriority(config: MediatorConfig.AmazonConfig?): Int
}
