/*
 * Describes a post-bid source by its ad network, enable flag and initialization state.
 */
package com.lorrafen.ads.postbid.provider

import com.lorrafen.ads.AdNetwork

internal interface PostBidProvider {

    val adNetwork: AdNetwork

    val isEnabled: Boolean

    val isInitialized: Boolean

}
