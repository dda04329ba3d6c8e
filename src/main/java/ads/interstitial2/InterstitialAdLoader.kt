/*
 * Specialises PostBidAdManager to interstitials by passing every constructor argument straight
 * through and adding no body, so loading logic lives in the superclass and providers come from a
 * set such as InterstitialProviders.
 */
package ads.interstitial2

import ads.adapter.PostBidAdapter
import ads.interstitial.Interstitial
import ads.postbid.PostBidAdManager
import ads.postbid.PostBidAdProviderSet
import ads.scheduling.PostBidScheduler
import ads.settings.PostBidSettings
import com.lorrafen.ads.AdLoadType

internal class InterstitialAdLoader(
    loadType: AdLoadType,
    scheduler: PostBidScheduler,
    providers: PostBidAdProviderSet<InterstitialAdProvider>,
    adapter: PostBidAdapter,
    settings: PostBidSettings
) : PostBidAdManager<Interstitial, InterstitialPostBidParams, InterstitialAdProvider>(
    loadType,
    scheduler,
    providers,
    adapter,
    settings
)
