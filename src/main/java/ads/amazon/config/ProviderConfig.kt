package ads.amazon.config

/**
 * The config of an Amazon post-bid provider, as its bidder gives it.
 */
interface ProviderConfig
