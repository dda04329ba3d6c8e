/*
 * Groups one mediator config for each ad type: banner, interstitial, native and rewarded.
 */
package com.lorrafen.ads.mediator.config

interface MediatorConfig {
    val bannerMediatorConfig: AdTypeMediatorConfig
    val interMediatorConfig: AdTypeMediatorConfig
    val nativeMediatorConfig: AdTypeMediatorConfig
    val rewardedMediatorConfig: AdTypeMediatorConfig
}
