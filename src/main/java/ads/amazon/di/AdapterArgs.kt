package ads.amazon.di

import ads.amazon.banner.BannerPostBidProvider
import app.banner.config.BannerConfig

/**
 * What the Amazon post-bid banner adapter is built with: its provider and the banner config.
 */
class AdapterArgs(
    val provider: BannerPostBidProvider,
    val dependencies: Dependencies
) {

    class Dependencies(val adConfig: BannerConfig)
}
