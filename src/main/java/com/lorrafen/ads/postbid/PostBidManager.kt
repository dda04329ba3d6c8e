package com.lorrafen.ads.postbid

import com.lorrafen.ads.postbid.config.PostBidConfig

/**
 * Raises the floor after the waterfall: ready while its config enables it.
 */
internal interface PostBidManager {

    val config: PostBidConfig

    fun isReady(): Boolean
}
