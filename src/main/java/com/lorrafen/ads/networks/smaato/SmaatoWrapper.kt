/*
 * Exposes whether Smaato started and a replaceable network configuration.
 */
package com.lorrafen.ads.networks.smaato

import com.lorrafen.ads.networks.smaato.config.SmaatoConfig

internal interface SmaatoWrapper {

    val isInitialized: Boolean

    var config: SmaatoConfig
}
