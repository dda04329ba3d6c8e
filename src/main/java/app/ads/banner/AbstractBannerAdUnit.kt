/*
 * Base class for banner ad units. It fixes the load type to BANNER for the post-bid adapter and
 * keeps one nullable listener, which setListener replaces and unregister clears; both are final,
 * so subclasses share this behaviour.
 */
package app.ads.banner

import bannerad.BannerAd
import bannerad.BannerAdListener
import app.time.AppSessionClock
import com.lorrafen.ads.AdLoadType
import postbid.BasePostBidAdapter
import provider.AdUnitProvider

abstract class AbstractBannerAdUnit<AdUnitT, ProviderT : AdUnitProvider<AdUnitT>>(
    provider: ProviderT,
    calendar: AppSessionClock,
) : BasePostBidAdapter<BannerPostBidParams, BannerAd, AdUnitT, ProviderT>(
    AdLoadType.BANNER,
    provider,
    calendar,
), BannerLoadCallback {

    @JvmField
    var listener: BannerAdListener? = null

    final override fun setListener(listener: BannerAdListener) {
        this.listener = listener
    }

    final override fun unregister() {
        listener = null
    }
}
