package postbid

/**
 * Marks the post-bid requests of a session (the banner's [app.ads.banner.BannerPostBidParams]).
 */
interface SessionTimestamp
