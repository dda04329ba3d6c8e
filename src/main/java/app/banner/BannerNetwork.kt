package app.banner

/**
 * The network that a registered banner place loads for, handed to each loaded banner.
 */
interface BannerNetwork
