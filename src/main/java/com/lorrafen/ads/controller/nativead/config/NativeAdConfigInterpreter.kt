/*
 * Logs at info level whether native ads and the native mediator are each enabled in an AdsConfig;
 * it only reads the config.
 */
package com.lorrafen.ads.controller.nativead.config

import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.ConfigInterpreter
import com.lorrafen.ads.controller.nativead.log.NativeAdLog

internal class NativeAdConfigInterpreter : ConfigInterpreter() {

    override fun interpret(config: AdsConfig) {
        val nativeEnabled = config.nativeAdConfig.isEnabled
        // The mediator flag comes from a separate config section, so the two flags can differ.
        val mediatorEnabled = config.mediatorConfig.nativeMediatorConfig.isEnabled
        NativeAdLog.i(
            " \n    Native(${nativeEnabled.toEnabledString()})\n        Mediator(${mediatorEnabled.toEnabledString()})\n        "
        )
    }
}
