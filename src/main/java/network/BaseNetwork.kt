package network

import adconfig.AdapterConfig
import com.lorrafen.ads.AdNetwork
import networking.NetworkParams
import provider.AdUnitProvider

/**
 * A newer network that gives a post-bid loader its placements (ids) from its section of the
 * adapter config; its ads report as [postBid].
 */
abstract class BaseNetwork(
    val params: NetworkParams
) : AdUnitProvider<Long> {

    val postBid: AdNetwork get() = params.postBid

    abstract fun adapterConfig(): AdapterConfig
}
