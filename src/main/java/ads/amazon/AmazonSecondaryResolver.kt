package ads.amazon

import com.lorrafen.ads.AdLoadType

import config.AdsConfig

/**
 * Builds [adapterconfig.AmazonAdapterConfig] from [AdsConfig] using the secondary Amazon ad unit id.
 */
internal class AmazonSecondaryResolver(
    adType: AdLoadType
) : AmazonAdapter(adType = adType) {

    /**
     * A null anywhere in the config chain yields "", which disallows the network.
     */
    override fun resolveName(info: AdsConfig?): String {
        return info?.mediatorConfig
            ?.amazon
            ?.adUnitIds
            ?.secondaryId
            ?: ""
    }
}
