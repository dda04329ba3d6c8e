/*
 * Runs one banner load: loadAd calls prepare, takes the current adapter set, wraps it with the ad
 * type in AuctionAdapters, and starts the loader with the impression id, request info, params,
 * timeout and enabled flag. It then awaits that flow's result. Listener calls fan out to the same
 * adapter set, so every unit reports to, or drops, one listener.
 */
package app.ads.banner

import auction.AuctionAdapters
import bannerad.BannerAd
import bannerad.BannerAdListener
import bannerconfig.BannerConfig
import com.lorrafen.ads.AdLoadType
import loadcycle.LoadCycleProperties
import postbid.PostBidController
import properties.BannerAdProperties
import request.RequestInfo

class BannerAdUnitLoader(
    bannerProperties: BannerAdProperties,
    registry: BannerAdUnitRegistry,
    initialConfig: BannerConfig,
    loadCycleProperties: LoadCycleProperties,
) : PostBidController<BannerAd, BannerPostBidParams, BannerLoadCallback>(
    AdLoadType.BANNER,
    bannerProperties,
    registry,
    initialConfig,
    loadCycleProperties,
) {

    suspend fun loadAd(
        requestInfo: RequestInfo?,
        bannerParams: BannerPostBidParams,
    ): Any? {
        prepare()

        val allUnits = adapterProvider.adapters()
        val wrapper = AuctionAdapters(adType, allUnits)

        val adLoadFlow = loader().load(
            bannerParams.impressionId,
            wrapper,
            requestInfo,
            bannerParams,
            settings.timeoutMillis,
            settings.isEnabled,
        )
        // Passing the same impression id and wrapper ties the awaited result to the load started
        // just above.
        return awaitResult(bannerParams.impressionId, wrapper, adLoadFlow)
    }

    fun registerListener(listener: BannerAdListener) {
        adapterProvider.adapters().forEach { it.setListener(listener) }
    }

    fun unregisterListeners() {
        adapterProvider.adapters().forEach { it.unregister() }
    }
}
