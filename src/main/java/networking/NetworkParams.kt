package networking

import adconfig.AdapterConfig
import com.lorrafen.ads.AdNetwork

/**
 * What a newer network is built with: the network its post-bid ads report as and the shared
 * adapter config, read again on each [config] call.
 */
class NetworkParams(
    val postBid: AdNetwork,
    private val adapterConfig: () -> Config
) {

    fun config(): Config = adapterConfig()

    /** The shared adapter config: a section per network. */
    class Config(val inMobiBanner: AdapterConfig)
}
