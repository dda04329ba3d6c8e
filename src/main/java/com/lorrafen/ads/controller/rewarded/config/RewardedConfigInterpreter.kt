/*
 * Writes one info log entry that shows, as an indented tree, whether rewarded ads and each
 * pre-bid, mediator and post-bid stage and network are enabled.
 */
package com.lorrafen.ads.controller.rewarded.config

import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.ConfigInterpreter
import com.lorrafen.ads.controller.rewarded.log.RewardedLog

internal class RewardedConfigInterpreter : ConfigInterpreter() {

    /**
     * Only reads the config and changes nothing. The network lines come from each network's own
     * rewarded sub-config, not from the rewarded stage flags, so a network can show enabled under
     * a disabled stage.
     */
    override fun interpret(config: AdsConfig) {
        // The message opens with a space and newline so the tree starts on its own line.
        RewardedLog.i(
            " \n" +
                    "    Rewarded(${config.rewardedConfig.isEnabled.toEnabledString()})\n" +
                    "        PreBid(${config.rewardedConfig.preBidConfig.isEnabled.toEnabledString()})\n" +
                    "            -Amazon(${config.amazonConfig.preBidRewardedConfig.isEnabled.toEnabledString()})\n" +
                    "            -BidMachine(${config.bidMachineConfig.preBidRewardedConfig.isEnabled.toEnabledString()})\n" +
                    "            -Facebook(${config.facebookConfig.preBidRewardedConfig.isEnabled.toEnabledString()})\n" +
                    "        Mediator(${config.mediatorConfig.rewardedMediatorConfig.isEnabled.toEnabledString()})\n" +
                    "        PostBid(${config.rewardedConfig.postBidConfig.isEnabled.toEnabledString()})\n" +
                    "            -AdMob(${config.adMobConfig.postBidRewardedConfig.isEnabled.toEnabledString()})\n" +
                    "            -BidMachine(${config.bidMachineConfig.postBidRewardedConfig.isEnabled.toEnabledString()})\n" +
                    "        "
        )
    }
}
