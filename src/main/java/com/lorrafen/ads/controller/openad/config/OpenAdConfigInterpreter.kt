package com.lorrafen.ads.controller.openad.config

import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.ConfigInterpreter
import com.lorrafen.ads.controller.openad.log.OpenAdLog

internal class OpenAdConfigInterpreter : ConfigInterpreter() {

    override fun interpret(config: AdsConfig) {
        OpenAdLog.i(" \n    OpenAd(${config.openAdConfig.isEnabled.toEnabledString()})\n        ")
    }
}
