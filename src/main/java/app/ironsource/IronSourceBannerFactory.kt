/*
 * Supplies ad info for IronSource banners by asking the provider's SDK instance to create it on
 * each call.
 */
package app.ironsource

import app.ironsource.base.BaseIronSourceFactory
import app.ironsource.info.IronSourceAdInfo
import app.sdk.SdkProvider

internal class IronSourceBannerFactory(
    sdkProvider: SdkProvider
) : BaseIronSourceFactory(sdkProvider) {

    override fun createInfo(): IronSourceAdInfo = provider.sdkInstance().createInfo()
}
