/*
 * Network entry for InMobi banners; it reads its adapter settings from the inMobiBanner config
 * section.
 */
package ads.inmobi.banner

import adconfig.AdapterConfig
import network.BaseNetwork
import networking.NetworkParams

class InMobiBannerNetwork(
    params: NetworkParams
) : BaseNetwork(params) {

    override fun adapterConfig(): AdapterConfig = params.config().inMobiBanner
}
