package app.ironsource.di

import app.banner.BannerComponents
import app.ironsource.IronSourceBannerFactory

/**
 * What the ironSource banner adapter is built with: its ad unit factory and the banner config.
 */
internal class IronSourceAdapterParams(
    val adType: IronSourceBannerFactory,
    val banner: BannerComponents
)
