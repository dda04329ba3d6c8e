package bannerinfo

import adinfo.AdInfo
import com.lorrafen.ads.AdNetwork
import infosettings.InfoSettings
import provider.AdUnitProvider

/**
 * The Pangle banner ad units (placement ids) for the post-bid loader; its banners report as
 * [tikTokPostBid].
 */
abstract class BaseBannerInfo(
    val settings: InfoSettings
) : AdUnitProvider<String> {

    val tikTokPostBid: AdNetwork = AdNetwork.TikTok

    abstract val info: AdInfo
}
