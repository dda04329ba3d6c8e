/*
 * Turns an ads configuration into an Amazon adapter configuration for one ad load type. A subclass
 * picks the reported name through resolveName, and that name also gates whether the network is
 * allowed; the Amazon ad unit ids drive the step configuration.
 */
package ads.amazon

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork

import adapter.NetworkAdapter
import adapterconfig.AmazonAdapterConfig
import app.ads.config.AdUnitConfig
import config.AdsConfig

import uv.b0_2

/**
 * Builds [AmazonAdapterConfig] from [AdsConfig].
 */
internal abstract class AmazonAdapter(
    final override val adType: AdLoadType
) : NetworkAdapter<AmazonAdapterConfig>() {

    final override val network: AdNetwork = AdNetwork.Amazon

    fun createResult(info: AdsConfig?, mediatorConfig: AdUnitConfig): AmazonAdapterConfig {
        val networkName = resolveName(info)
        // Allowed only when the inherited check passes and the resolved name is non-empty, so a
        // configuration without the chosen Amazon id yields isAllowed false.
        val isNetworkAllowed = isNetworkAllowed(info, mediatorConfig, b0_2.a)
            && resolveName(info).isNotEmpty()
        val adUnitIds = info?.mediatorConfig
            ?.amazon
            ?.adUnitIds
        return AmazonAdapterConfig(
            isAllowed = isNetworkAllowed,
            networkName = networkName,
            adUnitConfig = createStepConfig(info, adUnitIds, adType)
        )
    }

    abstract fun resolveName(info: AdsConfig?): String
}
