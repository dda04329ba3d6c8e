package app.banner

import app.banner.config.BannerConfig

/**
 * The banner part of a network adapter's parameters.
 */
class BannerComponents(val config: BannerConfig)
