/*
 * Contract for the Facebook wrapper: readiness, bidder token, app id and a replaceable config.
 */
package com.lorrafen.ads.networks.facebook

import com.lorrafen.ads.networks.facebook.config.FacebookConfig

internal interface FacebookWrapper {

    val isInitialized: Boolean

    val bidderToken: String

    val appId: String

    var config: FacebookConfig
}
