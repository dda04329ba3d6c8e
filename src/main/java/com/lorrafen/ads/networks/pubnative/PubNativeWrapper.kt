/*
 * Exposes a mutable PubNative configuration and whether HyBid is initialized.
 */
package com.lorrafen.ads.networks.pubnative

import com.lorrafen.ads.networks.pubnative.config.PubNativeConfig

internal interface PubNativeWrapper {

    var config: PubNativeConfig

    val isInitialized: Boolean

}
