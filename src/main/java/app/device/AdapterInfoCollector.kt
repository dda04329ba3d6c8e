package app.device

import adnetworks.AdNetworksHolder
import com.google.gson.JsonArray

/**
 * The mediation adapters' info: the ad networks whose SDKs are initialized, by name.
 */
object AdapterInfoCollector {

    fun getAdapterInfo(): JsonArray =
        JsonArray().apply { AdNetworksHolder.initializedNetworks.forEach { add(it.networkName) } }
}
