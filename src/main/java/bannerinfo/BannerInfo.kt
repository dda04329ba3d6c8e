package bannerinfo

/**
 * What a banner request tells the networks about the banner.
 */
interface BannerInfo
