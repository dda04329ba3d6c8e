package app.ads.postbid

/**
 * A network's post-bid settings for one ad type.
 */
interface PostBidAdConfig {
    val enabled: Boolean
}
