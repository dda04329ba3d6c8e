package com.lorrafen.ads.controller.openad

import com.lorrafen.ads.controller.openad.config.OpenAdConfig

/**
 * Adds a replaceable config to the app-open ad controller.
 */
internal interface OpenAdControllerExt : OpenAdController {

    var config: OpenAdConfig
}
