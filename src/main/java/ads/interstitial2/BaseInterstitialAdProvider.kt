package ads.interstitial2

import ads.adunit.AdUnitProvider
import ads.interstitial.Interstitial
import ads.postbid.BasePostBidAdProvider
import app.time.AppSessionClock
import com.lorrafen.ads.AdLoadType

/**
 * Fixes the load type to INTERSTITIAL, so subclasses supply only the unit provider and the session
 * clock.
 */
internal abstract class BaseInterstitialAdProvider<AdUnitT : Any, ProviderT : AdUnitProvider<AdUnitT>>(
    provider: ProviderT,
    calendar: AppSessionClock
) : BasePostBidAdProvider<InterstitialPostBidParams, Interstitial, AdUnitT, ProviderT>(
    AdLoadType.INTERSTITIAL,
    provider,
    calendar
), InterstitialAdProvider
