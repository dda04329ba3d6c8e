/*
 * Writes one info-level log entry that shows, as an indented tree, whether interstitial ads and
 * each of their bidding stages and networks are enabled in a given AdsConfig.
 */
package com.lorrafen.ads.controller.interstitial.config

import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.ConfigInterpreter
import com.lorrafen.ads.controller.interstitial.log.InterstitialLog

internal class InterstitialConfigInterpreter : ConfigInterpreter() {
    /**
     * The network lines read the per-network configs on AdsConfig, not the interstitial stage
     * configs, so a stage and its networks can report different states.
     */
    override fun interpret(config: AdsConfig) {
        InterstitialLog.i(
            """ 
    Interstitial(${config.interstitialConfig.isEnabled.toEnabledString()})
        PreBid(${config.interstitialConfig.preBidConfig.isEnabled.toEnabledString()})
            -Amazon(${config.amazonConfig.preBidInterstitialConfig.isEnabled.toEnabledString()})
            -BidMachine(${config.bidMachineConfig.preBidInterstitialConfig.isEnabled.toEnabledString()})
            -Facebook(${config.facebookConfig.preBidInterstitialConfig.isEnabled.toEnabledString()})
        Mediator(${config.mediatorConfig.interMediatorConfig.isEnabled.toEnabledString()})
        PostBid(${config.interstitialConfig.postBidConfig.isEnabled.toEnabledString()})
            -AdMob(${config.adMobConfig.postBidInterstitialConfig.isEnabled.toEnabledString()})
            -BidMachine(${config.bidMachineConfig.postBidInterstitialConfig.isEnabled.toEnabledString()})
        """
        )
    }
}
