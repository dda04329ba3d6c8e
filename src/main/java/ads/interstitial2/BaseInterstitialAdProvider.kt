/*
 * Fixes BasePostBidAdapter to the INTERSTITIAL load type with InterstitialPostBidParams in and
 * Interstitial out, so subclasses supply only their unit provider and clock.
 */
package ads.interstitial2

import provider.AdUnitProvider
import com.lorrafen.ads.controller.interstitial.Interstitial
import postbid.BasePostBidAdapter
import app.time.AppSessionClock
import com.lorrafen.ads.AdLoadType

internal abstract class BaseInterstitialAdProvider<AdUnitT : Any, ProviderT : AdUnitProvider<AdUnitT>>(
    provider: ProviderT,
    calendar: AppSessionClock
) : BasePostBidAdapter<InterstitialPostBidParams, Interstitial, AdUnitT, ProviderT>(
    AdLoadType.INTERSTITIAL,
    provider,
    calendar
), InterstitialAdProvider
