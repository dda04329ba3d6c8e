package app.ironsource.base

import app.ironsource.info.IronSourceAdInfo
import app.sdk.SdkProvider
import com.lorrafen.ads.AdNetwork
import provider.AdUnitProvider

/**
 * The ironSource demand-only banner ad units (instance ids) for the post-bid adapter; its banners
 * report as [postBid].
 */
internal abstract class BaseIronSourceFactory(
    val provider: SdkProvider
) : AdUnitProvider<String> {

    val postBid: AdNetwork = AdNetwork.IronSource

    abstract fun createInfo(): IronSourceAdInfo
}
