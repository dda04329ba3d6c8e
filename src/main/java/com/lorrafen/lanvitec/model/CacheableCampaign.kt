package com.lorrafen.lanvitec.model

/**
 * A campaign whose creative is downloaded into the cache before it is shown.
 */
interface CacheableCampaign {
    val id: String
    val isRewarded: Boolean

    /**
     * The page whose own url and the urls it requests are cached.
     */
    val urlToCache: String
}
