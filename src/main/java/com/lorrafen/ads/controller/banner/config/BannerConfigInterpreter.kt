/*
 * Builds one multi-line text from an AdsConfig and hands it to BannerLog.i. The text shows whether
 * banners are enabled, then the pre-bid, mediator and post-bid stage flags, with each network's
 * banner flag listed under its stage.
 */
package com.lorrafen.ads.controller.banner.config

import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.ConfigInterpreter
import com.lorrafen.ads.controller.banner.log.BannerLog

internal class BannerConfigInterpreter : ConfigInterpreter() {
    /**
     * Only logs: nothing in config is changed and nothing is returned.
     */
    override fun interpret(config: AdsConfig) {
        // The raw string has no trimIndent, so its leading spaces and line breaks reach the log
        // exactly as written, and the indentation forms the visible tree.
        BannerLog.i(
            """ 
    Banner(${config.bannerConfig.isEnabled.toEnabledString()})
         PreBid(${config.bannerConfig.preBidConfig.isEnabled.toEnabledString()})
            -Amazon(${config.amazonConfig.preBidBannerConfig.isEnabled.toEnabledString()})
            -BidMachine(${config.bidMachineConfig.preBidBannerConfig.isEnabled.toEnabledString()})
            -PubNative(${config.pubNativeConfig.preBidBannerConfig.isEnabled.toEnabledString()})
            -Smaato(${config.smaatoConfig.preBidBannerConfig.isEnabled.toEnabledString()})
        Mediator(${config.mediatorConfig.bannerMediatorConfig.isEnabled.toEnabledString()})
        PostBid(${config.bannerConfig.postBidConfig.isEnabled.toEnabledString()})
            -AdMob(${config.adMobConfig.postBidBannerConfig.isEnabled.toEnabledString()})
            -BidMachine(${config.bidMachineConfig.postBidBannerConfig.isEnabled.toEnabledString()})
            -Smaato(${config.smaatoConfig.postBidBannerConfig.isEnabled.toEnabledString()})
            -Inneractive(${config.inneractiveConfig.postBidBannerConfig.isEnabled.toEnabledString()})
        """
        )
    }
}
